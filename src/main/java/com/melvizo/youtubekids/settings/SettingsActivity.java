package com.melvizo.youtubekids.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.commons.BaseActivity;
import com.melvizo.youtubekids.passcode.ui.PasscodeFragment;
import com.melvizo.youtubekids.playlist.ui.ConfigurePlaylistActivity;
import com.melvizo.youtubekids.settings.ui.SettingsFragment;
import com.melvizo.youtubekids.settings.ui.TermsAndConditionsFragment;

public class SettingsActivity extends BaseActivity implements ISettingsNavigationView,
        PasscodeFragment.IPasscodeViewListener {

    /**
     * Extra of a settings screen opened again after a theme switch.
     */
    public static final String THEME_CHANGE_RELAUNCH = "THEME_CHANGE_RELAUNCH";

    // No instance fields: this activity goes into its fragment's arguments as a Serializable

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(((YoutubeKidsApp) getApplicationContext()).getCurrentTheme());
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SettingsFragment.newInstance(this))
                    .commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PasscodeFragment) {
            ((PasscodeFragment) fragment).setViewListener(this);
        }
    }

    @Override
    public void onOpenVideoSettings() {
        startActivity(new Intent(this, ConfigurePlaylistActivity.class));
    }

    @Override
    public void onOpenChangePasscode() {
        showFragment(PasscodeFragment.newInstance(PasscodeFragment.PASSCODE_VIEW_TYPE_NEW_PASSWORD));
    }

    @Override
    public void onOpenTermsAndConditions() {
        showFragment(TermsAndConditionsFragment.newInstance());
    }

    @Override
    public void onThemeChanged() {
        // The switch is stored: YoutubeKidsApp.getCurrentTheme() returns the new theme and
        // isThemeChanged() is true until the videos screen is recreated.
        if (getCallingActivity() != null) {
            // the caller opens settings again in the new theme (VideosActivity.onActivityResult)
            setResult(RESULT_OK);
        } else {
            // opened from the FAB menu of an unlock screen that has closed: no one gets a result
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra(THEME_CHANGE_RELAUNCH, true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void passcodeValidated() {
        // the new passcode is confirmed and saved
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void passcodeViewShouldDismiss() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void passcodeChanged() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof PasscodeFragment) {
            // as its dismiss button: drops a new passcode that was not confirmed
            ((PasscodeFragment) fragment).onDismissClick(null);
        } else {
            super.onBackPressed();
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
