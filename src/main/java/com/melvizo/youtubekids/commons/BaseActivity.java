/*
 * Every screen that extends this class has two behaviours. Its context is wrapped by
 * YTKContextWrapper before the activity attaches it. Any fragment carrying a SETTINGS_VIEW
 * argument is pointed at the current activity each time the fragment attaches.
 */
package com.melvizo.youtubekids.commons;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.io.Serializable;

/**
 * Base of the app's screens: shown in the language stored in the preferences, with Calligraphy.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate runs, means every layout the activity inflates and every
        // resource it loads already goes through the wrapped context.
        super.attachBaseContext(YTKContextWrapper.wrap(newBase));
    }

    /**
     * The settings screens hand themselves to their fragment in its arguments ("SETTINGS_VIEW"): a
     * fragment restored after its screen was recreated gets the new screen, not the one it was
     * first made for.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Bundle args = fragment.getArguments();
        // Only a key that is already present is overwritten, so fragments without it are
        // untouched. The activity hosting such a fragment must implement Serializable, or the cast
        // throws ClassCastException.
        if (args != null && args.containsKey("SETTINGS_VIEW")) {
            args.putSerializable("SETTINGS_VIEW", (Serializable) this);
        }
    }
}
