package com.melvizo.youtubekids.utils;

import android.support.annotation.NonNull;

import java.text.NumberFormat;

/**
 * This class is used to perform general activities related to number formatting
 */
public class FormatUtils {

    /**
     * Format currency according to device region and language.
     *
     * @param value string value
     * @return formatted value
     */
    public static String formatCurrency(@NonNull String value) {
        return NumberFormat.getCurrencyInstance().format(Double.valueOf(value));
    }

    /**
     * Format numbers according to device region and language.
     *
     * @param value string value
     * @return formatted value
     */
    public static String formatNumber(@NonNull String value) {
        Double valueAsDouble = Double.valueOf(value);

        // TODO: return a non formatted number for now
        if (value.toUpperCase().contains("E")) {
            return String.valueOf(valueAsDouble);
        }

        return NumberFormat.getNumberInstance().format(valueAsDouble);
    }

    /**
     * Format percentage value according to device region and language.
     *
     * @param value string value
     * @return formatted value
     */
    public static String formatPercentage(@NonNull String value) {
        return NumberFormat.getPercentInstance().format(Double.valueOf(value));
    }

}
