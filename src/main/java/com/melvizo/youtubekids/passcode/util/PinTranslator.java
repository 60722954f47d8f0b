package com.melvizo.youtubekids.passcode.util;

import java.util.HashSet;
import java.util.Set;

public class PinTranslator {

    private static final Set<String> ARABIC_NUMBERS = new HashSet<>();
    static {
        ARABIC_NUMBERS.add("\u06f1");
        ARABIC_NUMBERS.add("\u06f2");
        ARABIC_NUMBERS.add("\u06f3");
        ARABIC_NUMBERS.add("\u0664");
        ARABIC_NUMBERS.add("\u0665");
        ARABIC_NUMBERS.add("\u0666");
        ARABIC_NUMBERS.add("\u06f7");
        ARABIC_NUMBERS.add("\u06f8");
        ARABIC_NUMBERS.add("\u06f9");
        ARABIC_NUMBERS.add("\u06f0");
    }

    public String translate(String rawValue) {
        String translation;
        if (!ARABIC_NUMBERS.contains(rawValue.substring(0, 1))) {
            translation = rawValue;
        } else {
            translation = arabicToDecimal(rawValue);
        }
        return translation;
    }

    private String arabicToDecimal(String arabicValue) {
        String result = arabicValue;
        result = result.replaceAll("\u06f1", "1");
        result = result.replaceAll("\u06f2", "2");
        result = result.replaceAll("\u06f3", "3");
        result = result.replaceAll("\u0664", "4");
        result = result.replaceAll("\u0665", "5");
        result = result.replaceAll("\u0666", "6");
        result = result.replaceAll("\u06f7", "7");
        result = result.replaceAll("\u06f8", "8");
        result = result.replaceAll("\u06f9", "9");
        result = result.replaceAll("\u06f0", "0");
        return result;
    }
}
