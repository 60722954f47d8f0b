/*
 * Supplies the passcode generator with localized words for the digits 0 through 9, read from
 * Android string resources. The range is fixed at 0..9 in the constructor and reported through the
 * two getters. A generator that draws only from that range therefore always receives a name.
 */
package com.melvizo.youtubekids.passcode.util;

import android.content.res.Resources;
import android.support.annotation.Nullable;

import com.melvizo.youtubekids.R;

public class ResourceTranslator implements IIntegerTranslator {

    private static final int DEFAULT_MIN_VALUE = 0;
    private static final int DEFAULT_MAX_VALUE = 9;
    /**
     * Must be non-null. Strings are fetched on every translate call, so the words follow the
     * resources' current configuration.
     */
    private Resources mResources;

    private int mMinimum;
    private int mMaximum;

    public ResourceTranslator(Resources resources) {
        mResources = resources;
        // Every case of the switch below assumes this 0..9 range. Widening it without adding cases
        // makes the new values return null.
        mMinimum = DEFAULT_MIN_VALUE;
        mMaximum = DEFAULT_MAX_VALUE;
    }

    @Nullable
    public String translate(int input) {
        String translation;
        // An out-of-range value returns null, and PasscodeGenerator treats null as a dropped draw.
        if (input < mMinimum || input > mMaximum) {
            translation = null;
        } else {
            switch (input) {
                case 0:
                    translation = mResources.getString(R.string.zero);
                    break;
                case 1:
                    translation = mResources.getString(R.string.one);
                    break;
                case 2:
                    translation = mResources.getString(R.string.two);
                    break;
                case 3:
                    translation = mResources.getString(R.string.three);
                    break;
                case 4:
                    translation = mResources.getString(R.string.four);
                    break;
                case 5:
                    translation = mResources.getString(R.string.five);
                    break;
                case 6:
                    translation = mResources.getString(R.string.six);
                    break;
                case 7:
                    translation = mResources.getString(R.string.seven);
                    break;
                case 8:
                    translation = mResources.getString(R.string.eight);
                    break;
                case 9:
                    translation = mResources.getString(R.string.nine);
                    break;
                // Cannot be reached while the range is 0..9, because the range check above returns
                // first.
                default:
                    translation = null;
            }
        }
        return translation;
    }

    public int getMinimumValue() {
        return mMinimum;
    }

    public int getMaximumValue() {
        return mMaximum;
    }
}
