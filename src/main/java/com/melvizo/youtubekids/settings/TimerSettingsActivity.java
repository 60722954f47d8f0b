package com.melvizo.youtubekids.settings;

import android.os.Bundle;

import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.commons.BaseActivity;
import com.melvizo.youtubekids.settings.ui.TimerSettingsFragment;

public class TimerSettingsActivity extends BaseActivity implements ITimerSettingsNavigationView {

    // No instance fields: this activity goes into its fragment's arguments as a Serializable

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(((YoutubeKidsApp) getApplicationContext()).getCurrentTheme());
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, TimerSettingsFragment.newInstance(this))
                    .commit();
        }
    }

    @Override
    public void onTimerSet(int progress) {
        // The fragment has stored the timer and closes this screen: the videos screen shows the
        // timer when it comes back (VideosActivity.onStart checks the timer status).
    }
}
