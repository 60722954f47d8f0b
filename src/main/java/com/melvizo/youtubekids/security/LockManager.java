/*
 * Stores a parent lock code in private preferences and checks entered codes against it. A code
 * passed to setLockCode is kept in memory and, until resetLockCode clears it, takes precedence
 * over the stored one. saveLockCode writes that pending code to disk.
 */
package com.melvizo.youtubekids.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public final class LockManager {

    private static final String PREF_FILE = "YTK_LOCK";
    private static final String LOCK_KEY = "YTK_LOCK_KEY";
    private Context mContext;
    private SharedPreferences mPreferences;
    private String mLockCode;

    public LockManager(@NonNull Context context) {
        mContext = context;
        mPreferences = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public void setLockCode(@NonNull String lockCode) {
        mLockCode = lockCode;
    }

    /**
     * Returns true when neither memory nor storage holds a code; otherwise the input must be
     * non-empty and match ignoring case, so "abc" matches "ABC".
     */
    public boolean isLockCodeValid(@NonNull String lockCode) {
        String currentLock = getCurrentLockCode();
        if (TextUtils.isEmpty(currentLock)) {
            return true;
        }
        return !TextUtils.isEmpty(lockCode) && currentLock.equalsIgnoreCase(lockCode);
    }

    public boolean isLockCodeSaved() {
        return !TextUtils.isEmpty(mPreferences.getString(LOCK_KEY, ""));
    }

    /**
     * Uses commit so the boolean reports the synchronous write result; with no pending code
     * nothing is written and false is returned.
     */
    public boolean saveLockCode() {
        if (!TextUtils.isEmpty(mLockCode)) {
            return mPreferences.edit().putString(LOCK_KEY, mLockCode).commit();
        } else {
            return false;
        }
    }

    public void resetLockCode() {
        mLockCode = null;
    }

    /**
     * A pending code, even an empty string, shadows the stored one; only null falls back to
     * preferences.
     */
    private String getCurrentLockCode() {
        if (mLockCode == null) {
            return mPreferences.getString(LOCK_KEY, "");
        } else {
            return mLockCode;
        }
    }

}
