package com.melvizo.youtubekids.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.commons.BaseActivity;
import com.melvizo.youtubekids.settings.ui.FABMenuFragment;
import com.melvizo.youtubekids.settings.ui.UnlockSettingsFragment;

/**
 * Opened by the settings button: asks for the passcode, then offers the timer, the settings and
 * the feedback in a FAB menu.
 */
public class UnlockSettingsActivity extends BaseActivity implements UnlockSettingsFragment.PassCodeVerifiedListener {

    // No instance fields: this activity goes into its fragment's arguments as a Serializable

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(((YoutubeKidsApp) getApplicationContext()).getCurrentTheme());
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, UnlockSettingsFragment.newInstance(this))
                    .commit();
        }
    }

    @Override
    public void onPasscodeVerified() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FABMenuFragment.newInstance())
                .commit();
    }

    @Override
    public void onBackPressed() {
        // the shown fragment hides its reveal, then closes this screen
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof UnlockSettingsFragment) {
            ((UnlockSettingsFragment) fragment).closeFragment();
        } else if (fragment instanceof FABMenuFragment) {
            ((FABMenuFragment) fragment).closeFragment();
        } else {
            super.onBackPressed();
        }
    }
}
