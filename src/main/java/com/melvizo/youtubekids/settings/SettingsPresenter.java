/*
 * Presenter for the settings screens. The constructor injects its managers through the app's
 * RepositoryComponent, and initialize attaches the view. checkPasscode reports the lock check to
 * that view, while the boolean setting methods pass straight to SettingsManager. The view is held
 * through a WeakReference, so the presenter does not keep a closed screen alive.
 */
package com.melvizo.youtubekids.settings;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.security.LockManager;
import com.melvizo.youtubekids.security.TimerManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class SettingsPresenter {

    @Inject LockManager mLockManager;
    @Inject SettingsManager mSettingsManager;
    @Inject TimerManager mTimerManager;

    private WeakReference<ISettingsView> mSettingsView;

    public SettingsPresenter(@NonNull Context context) {
        ((YoutubeKidsApp) context.getApplicationContext()).getRepositoryComponent().inject(this);
    }

    public void initialize(@NonNull ISettingsView view) {
        mSettingsView = new WeakReference<>(view);
    }

    public void checkPasscode(@NonNull String passcode) {
        // initialize must run first: until then mSettingsView is null and this line throws
        // NullPointerException.
        ISettingsView view = mSettingsView.get();
        if (view == null) {
            // The view has been garbage-collected, so the result is dropped.
            return;
        }
        if (mLockManager.isLockCodeValid(passcode)) {
            view.onPasscodeValidated();
        } else {
            view.onPasscodeValidationFailed();
        }
    }

    public boolean getBooleanSetting(@NonNull String key, boolean defaultValue) {
        return mSettingsManager.getBooleanSetting(key, defaultValue);
    }

    public void updateBooleanSetting(@NonNull String key, boolean value) {
        mSettingsManager.updateBooleanSetting(key, value);
    }
}
