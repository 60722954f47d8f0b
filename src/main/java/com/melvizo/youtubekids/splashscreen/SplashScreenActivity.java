/*
 * Shows the splash screen for 2000 ms, then opens onboarding or the videos screen depending on a
 * stored boolean flag, and finishes itself. The delayed route is posted on mHandler in onCreate
 * and cancelled in onDestroy. A static helper restarts the splash as the root of a fresh task.
 */
package com.melvizo.youtubekids.splashscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvizo.youtubekids.commons.BaseImmersiveActivity;
import com.melvizo.youtubekids.utils.NavigationUtils;
import com.melvizo.youtubekids.utils.SharedPrefUtils;

public class SplashScreenActivity extends BaseImmersiveActivity {

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches finish after starting the next screen, so the splash never stays on the
        // back stack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOnboardingDone()) {
                    NavigationUtils.goToOnboarding(SplashScreenActivity.this);
                    finish();
                } else {
                    NavigationUtils.goToVideos(SplashScreenActivity.this);
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null); // closed before the delay: open nothing
        super.onDestroy();
    }

    public static void startSplashActivityAndClearTop(Context context) {
        Intent startActivity = new Intent(context, SplashScreenActivity.class);
        // NEW_TASK with CLEAR_TASK wipes the existing task, so the splash becomes its only
        // activity. NEW_TASK also lets a non-activity context start it.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(startActivity);
    }

    @Override
    protected View getFullscreenView() {
        return getWindow().getDecorView();
    }

    /**
     * Defaults to false, so with nothing stored the user is sent to onboarding.
     */
    private boolean isOnboardingDone() {
        return SharedPrefUtils.getBoolean(this, "HAS_DONE_ONBOARDING", false);
    }
}
