/*
 * Application object that builds the dependency graph at startup and keeps two app-wide flags the
 * screens read. onCreate builds the RepositoryComponent from its modules, injects this object's
 * SettingsManager, then records the theme the open screens start in. isThemeChanged compares that
 * recorded theme with the one stored now, and themeChangeHandled brings the two back in line once
 * the screens are recreated. The playlist flag is a plain getter and setter pair that this class
 * never resets; callers set it and clear it.
 */
package com.melvizo.youtubekids;

import android.app.Application;
import android.support.annotation.StyleRes;

import com.melvizo.youtubekids.internal.dagger.ChildLockModule;
import com.melvizo.youtubekids.internal.dagger.DaggerRepositoryComponent;
import com.melvizo.youtubekids.internal.dagger.HistoryModule;
import com.melvizo.youtubekids.internal.dagger.NotificationsModule;
import com.melvizo.youtubekids.internal.dagger.PasscodeModule;
import com.melvizo.youtubekids.internal.dagger.PlaylistModule;
import com.melvizo.youtubekids.internal.dagger.RepositoryComponent;
import com.melvizo.youtubekids.internal.dagger.RepositoryModule;
import com.melvizo.youtubekids.internal.dagger.SettingsModule;
import com.melvizo.youtubekids.settings.SettingsManager;

import javax.inject.Inject;

public class YoutubeKidsApp extends Application {

    /**
     * Preference key of the theme switch; when it was never written, getCurrentTheme passes true
     * as the default and so gets the STC theme.
     */
    private static final String IS_USING_STC_THEME = "IS_USING_STC_THEME";

    @Inject
    SettingsManager mSettingsManager;

    private RepositoryComponent mRepositoryComponent;

    // Theme the open screens were created with; differs from the current one after a switch in Settings
    @StyleRes
    private int mAppliedTheme;
    private boolean mIsPlaylistChanged;

    @Override
    public void onCreate() {
        super.onCreate();

        // The backend and notification endpoints and their client credentials are read from string
        // resources, not held in code.
        mRepositoryComponent = DaggerRepositoryComponent.builder()
                .passcodeModule(new PasscodeModule(this))
                .repositoryModule(new RepositoryModule(this,
                        getString(R.string.backend_endpoint),
                        getString(R.string.backend_client_id),
                        getString(R.string.backend_client_secret)))
                .childLockModule(new ChildLockModule(this))
                .settingsModule(new SettingsModule(this))
                .playlistModule(new PlaylistModule(this))
                .historyModule(new HistoryModule(this))
                .notificationsModule(new NotificationsModule(this,
                        getString(R.string.notifiable_endpoint),
                        getString(R.string.notifiable_client_id),
                        getString(R.string.notifiable_client_secret)))
                .build();
        // Must run before getCurrentTheme below, which reads through mSettingsManager and would
        // throw NullPointerException while that field is still unset.
        mRepositoryComponent.inject(this);

        mAppliedTheme = getCurrentTheme();
    }

    public RepositoryComponent getRepositoryComponent() {
        return mRepositoryComponent;
    }

    /**
     * @return the theme chosen in Settings: the STC theme (default) or the YouTube theme
     */
    @StyleRes
    public int getCurrentTheme() {
        return mSettingsManager.getBooleanSetting(IS_USING_STC_THEME, true)
                ? R.style.STCTheme
                : R.style.YoutubeTheme;
    }

    /**
     * @return true once the theme was switched in Settings and the screens were not yet recreated
     */
    public boolean isThemeChanged() {
        // Example: the app starts with the STC theme, then Settings stores false, so
        // getCurrentTheme gives YoutubeTheme against the applied STCTheme and this returns true
        // until themeChangeHandled runs.
        return mAppliedTheme != getCurrentTheme();
    }

    public void themeChangeHandled() {
        mAppliedTheme = getCurrentTheme();
    }

    public boolean isPlaylistChanged() {
        return mIsPlaylistChanged;
    }

    public void setPlaylistChanged(boolean playlistChanged) {
        mIsPlaylistChanged = playlistChanged;
    }
}
