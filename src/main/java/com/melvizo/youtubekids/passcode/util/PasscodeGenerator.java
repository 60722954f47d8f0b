/*
 * Builds a random passcode by drawing up to a fixed number of integers from the translator's
 * inclusive range and keeping each draw only when the translator returns a name for it. A dropped
 * draw is skipped rather than retried, so the passcode can come out shorter than the requested
 * length. The kept numbers form a sequence with two renderings: a comma-separated string of names
 * for display, and a digits-only string that typed input is checked against, ignoring case.
 */
package com.melvizo.youtubekids.passcode.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PasscodeGenerator {

    /**
     * Number of draws, not a guaranteed length: draws with no translation are left out.
     */
    private int mMaxLength;
    private Random mRandom;
    private IIntegerTranslator mTranslator;

    public PasscodeGenerator(int maxLength, IIntegerTranslator translator) {
        mMaxLength = maxLength;
        mTranslator = translator;
        mRandom = new Random();
    }

    public PasscodeSequence generateSequence() {
        List<PasscodeNumber> sequence = new ArrayList<>();
        // Each pass makes exactly one draw. A null result is not replaced, so the list holds
        // between zero and mMaxLength entries.
        for (int i = 0; i < mMaxLength; i++) {
            PasscodeNumber passcodeNumber = generatePasscodeNumber();
            if (passcodeNumber != null) {
                sequence.add(passcodeNumber);
            }
        }

        return PasscodeSequence.buildSequence(sequence);
    }

    @Nullable
    private PasscodeNumber generatePasscodeNumber() {
        int minimumValue = mTranslator.getMinimumValue();
        // The bound given to nextInt below is maximum minus minimum plus one, and it must be
        // positive. With 0 and 9 the bound is 10, and after the offset the result falls in 0..9. A
        // maximum below the minimum makes nextInt throw IllegalArgumentException.
        int maximumValue = mTranslator.getMaximumValue();
        // random value in [minimum, maximum]
        int randomNumber = mRandom.nextInt(maximumValue - minimumValue + 1) + minimumValue;
        String translation = mTranslator.translate(randomNumber);

        // A null translation means the number cannot be shown, so the draw is discarded here and
        // not added by the caller.
        return (translation != null) ? new PasscodeNumber(randomNumber, translation) : null;
    }

    public static class PasscodeSequence {
        private static final String DEFAULT_SEQUENCE_SEPARATOR = ",";

        private String mNumericSequence;
        private String mDisplaySequence;

        /**
         * Both strings are built once from the same list, so they stay in step and never change
         * afterwards.
         */
        private PasscodeSequence(@NonNull List<PasscodeNumber> sequence, String displaySequenceSeparator) {
            mDisplaySequence = buildDisplaySequence(sequence, displaySequenceSeparator);
            mNumericSequence = buildNumericSequence(sequence);
        }

        /**
         * Every sequence uses the comma separator. The constructor stays private so that this is
         * the only way to build one.
         */
        static PasscodeSequence buildSequence(List<PasscodeNumber> sequence) {
            return new PasscodeSequence(sequence, DEFAULT_SEQUENCE_SEPARATOR);
        }

        /**
         * Passing null throws NullPointerException because a method is called on the input. An
         * empty input matches only when every draw was dropped.
         */
        public boolean checkNumericSequence(@NonNull String input) {
            return input.equalsIgnoreCase(mNumericSequence);
        }

        private String buildDisplaySequence(@NonNull List<PasscodeNumber> sequence, @NonNull String separator) {
            StringBuilder builder = new StringBuilder();
            for (PasscodeNumber passcodeNumber : sequence) {
                builder.append(passcodeNumber.getNumberName());
                builder.append(separator);
                builder.append(" ");
            }
            // Strips the separator left by the last entry, and trim then removes the trailing
            // space. With the names one and two, "one, two, " becomes "one, two " and then "one,
            // two". deleteCharAt removes a single character, so this works only with a
            // one-character separator. On an empty list lastIndexOf returns -1 and deleteCharAt
            // throws StringIndexOutOfBoundsException.
            builder.deleteCharAt(builder.lastIndexOf(separator));
            return builder.toString().trim();
        }

        private String buildNumericSequence(@NonNull List<PasscodeNumber> sequence) {
            StringBuilder builder = new StringBuilder();
            for (PasscodeNumber passcodeNumber : sequence) {
                // Numbers are joined with no separator, so 3, 0 and 7 become "307", and the input
                // must be typed the same way.
                builder.append(passcodeNumber.getNumber());
            }
            return builder.toString().trim();
        }

        public String getDisplaySequence() {
            return mDisplaySequence;
        }
    }

    /**
     * Pairs a drawn integer with the name the translator gave it. Only the generator creates
     * these.
     */
    private static class PasscodeNumber {
        private int number;
        private String numberName;

        private PasscodeNumber(int number, String numberName) {
            this.number = number;
            this.numberName = numberName;
        }

        private String getNumberName() {
            return numberName;
        }

        private int getNumber() {
            return number;
        }
    }
}
