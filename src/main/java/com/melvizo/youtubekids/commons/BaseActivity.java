package com.melvizo.youtubekids.commons;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: shown in the language stored in the preferences, with Calligraphy.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(YTKContextWrapper.wrap(newBase));
    }
}
