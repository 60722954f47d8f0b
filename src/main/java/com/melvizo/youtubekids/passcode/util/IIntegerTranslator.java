/*
 * Turns an integer within the reported range into a display string, or null.
 */
package com.melvizo.youtubekids.passcode.util;

import android.support.annotation.Nullable;

public interface IIntegerTranslator {
    @Nullable
    String translate(int input);
    int getMinimumValue();
    int getMaximumValue();
}
