package com.melvizo.youtubekids;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (README): starts the backend stand-in, launches the launcher activity
 * and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppRunner.backend();
        Activity activity = AppRunner.launch();
        System.out.println(AppRunner.screen(activity));
        AppRunner.advance(2000);
        // peek leaves the intent queued for next(); the loop ends when a screen starts nothing
        // more.
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            activity = AppRunner.next();
            // One second for the new screen to load before its texts are printed.
            AppRunner.advance(1000);
            System.out.println(AppRunner.screen(activity));
        }
    }
}
