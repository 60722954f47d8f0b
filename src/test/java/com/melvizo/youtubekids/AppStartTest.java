/*
 * Robolectric tests of the launch path. Each test starts at the launcher activity and checks where
 * the splash leads after its delay: onboarding on a first run, and the videos screen once the
 * onboarding flag is stored. A further test checks that leaving the splash with back starts
 * nothing. Each test starts the backend in setUp and moves the looper clock with
 * AppRunner.advance.
 */
package com.melvizo.youtubekids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.melvizo.youtubekids.splashscreen.SplashScreenActivity;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.video.VideosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        AppRunner.backend();
    }

    @Test
    public void firstLaunchGoesFromSplashToOnboardingWelcome() {
        Activity splash = AppRunner.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        assertEquals(35, android.os.Build.VERSION.SDK_INT);

        // advance(2000) runs whatever the splash posted with a delay of up to 2000 ms.
        AppRunner.advance(2000);
        Activity onboarding = AppRunner.next();

        assertTrue(onboarding instanceof OnboardingActivity);
        assertTrue(splash.isFinishing()); // Back from onboarding leaves the app
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // The button is looked up inside the pager's first page, then checked against the texts
        // actually visible, not merely present in the view tree.
        Button start = (Button) pager.getChildAt(0).findViewById(R.id.next_btn);
        assertTrue(AppRunner.texts(onboarding).contains(start.getText().toString()));
    }

    @Test
    public void launchAfterOnboardingGoesToVideos() {
        SharedPrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "HAS_DONE_ONBOARDING", true);

        Activity splash = AppRunner.launch();
        AppRunner.advance(2000);

        // Only the requested intent is checked; the videos activity is not started in this test.
        assertEquals(VideosActivity.class.getName(), org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashLeavesTheAppWithoutOpeningTheNextScreen() {
        Activity splash = AppRunner.launch();
        // Back and the full close both happen before the clock moves. Anything the splash posted
        // for later must be dropped by then for the started-activity queue to stay empty.
        splash.onBackPressed();
        AppRunner.close(splash);
        AppRunner.advance(2000);

        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
