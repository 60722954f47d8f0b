/*
 * Wrapper that reads and writes boolean settings through SharedPrefUtils, using the Context given
 * at construction.
 */
package com.melvizo.youtubekids.settings;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.utils.SharedPrefUtils;

/**
 * The settings the parent changes, stored with the other user preferences.
 */
public class SettingsManager {

    private Context mContext;

    public SettingsManager(@NonNull Context context) {
        mContext = context;
    }

    public boolean getBooleanSetting(@NonNull String key, boolean defaultValue) {
        // Each call goes to SharedPrefUtils and nothing is cached in this class, so
        // YoutubeKidsApp.getCurrentTheme sees a switch on its next read.
        return SharedPrefUtils.getBoolean(mContext, key, defaultValue);
    }

    public void updateBooleanSetting(@NonNull String key, boolean value) {
        SharedPrefUtils.putBoolean(mContext, key, value);
    }
}
