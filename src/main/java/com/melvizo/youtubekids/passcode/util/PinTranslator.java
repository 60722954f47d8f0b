/*
 * Normalizes a PIN string before it is compared. If its first character is one of the Arabic-Indic
 * digits, every Arabic-Indic digit in the string is replaced by the matching ASCII digit.
 * Otherwise the string comes back unchanged.
 */
package com.melvizo.youtubekids.passcode.util;

import java.util.HashSet;
import java.util.Set;

public class PinTranslator {

    private static final Set<String> ARABIC_NUMBERS = new HashSet<>();
    static {
        ARABIC_NUMBERS.add("\u0661");
        ARABIC_NUMBERS.add("\u0662");
        ARABIC_NUMBERS.add("\u0663");
        ARABIC_NUMBERS.add("\u0664");
        ARABIC_NUMBERS.add("\u0665");
        ARABIC_NUMBERS.add("\u0666");
        ARABIC_NUMBERS.add("\u0667");
        ARABIC_NUMBERS.add("\u0668");
        ARABIC_NUMBERS.add("\u0669");
        ARABIC_NUMBERS.add("\u0660");
    }

    public String translate(String rawValue) {
        String translation;
        // Only the first character decides the path, so a string that begins with an ASCII digit
        // is returned as is even if it contains Arabic-Indic digits later. An empty string throws
        // StringIndexOutOfBoundsException here.
        if (!ARABIC_NUMBERS.contains(rawValue.substring(0, 1))) {
            translation = rawValue;
        } else {
            translation = arabicToDecimal(rawValue);
        }
        return translation;
    }

    private String arabicToDecimal(String arabicValue) {
        String result = arabicValue;
        // replaceAll takes a regular expression, but these single digits have no special meaning
        // in one, so each replacement is literal.
        result = result.replaceAll("\u0661", "1");
        result = result.replaceAll("\u0662", "2");
        result = result.replaceAll("\u0663", "3");
        result = result.replaceAll("\u0664", "4");
        result = result.replaceAll("\u0665", "5");
        result = result.replaceAll("\u0666", "6");
        result = result.replaceAll("\u0667", "7");
        result = result.replaceAll("\u0668", "8");
        result = result.replaceAll("\u0669", "9");
        result = result.replaceAll("\u0660", "0");
        return result;
    }
}
