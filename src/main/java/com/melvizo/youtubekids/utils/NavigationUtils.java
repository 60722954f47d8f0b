/*
 * Starts the app's screens from an activity: the video player, opened by channel id or by a Video
 * with its channel title, plus onboarding and the videos list. Player launches use a
 * shared-element scene transition on Lollipop and later. unlockApp relaunches the videos screen as
 * a fresh task after a short delay.
 */
package com.melvizo.youtubekids.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.melvizo.youtubekids.video.VideosActivity;
import com.melvizo.youtubekids.video.player.VideoPlayerActivity;

public class NavigationUtils {

    public static void goToVideoPlayer(Activity activity, int channelId, View sharedView) {
        Intent startActivity = new Intent(activity, VideoPlayerActivity.class);
        // The player receives either CHANNEL_ID here, or VIDEO and CHANNEL_TITLE in the other
        // overload.
        startActivity.putExtra("CHANNEL_ID", channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shared view is matched to the player's element named "video". Below Lollipop the
            // screen opens without the animation.
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, sharedView, "video");
            activity.startActivity(startActivity, options.toBundle());
        } else {
            activity.startActivity(startActivity);
        }
    }

    public static void goToVideoPlayer(Activity activity, Video video, String channelTitle, View sharedView) {
        Intent startActivity = new Intent(activity, VideoPlayerActivity.class);
        startActivity.putExtra("VIDEO", video);
        startActivity.putExtra("CHANNEL_TITLE", channelTitle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, sharedView, "video");
            activity.startActivity(startActivity, options.toBundle());
        } else {
            activity.startActivity(startActivity);
        }
    }

    public static void goToOnboarding(Activity activity) {
        Intent startActivity = new Intent(activity, OnboardingActivity.class);
        activity.startActivity(startActivity);
    }

    public static void goToVideos(Activity activity) {
        Intent startActivity = new Intent(activity, VideosActivity.class);
        activity.startActivity(startActivity);
    }

    public static void unlockApp(@NonNull final Activity activity) {
        final Intent openMainIntent = new Intent(activity, VideosActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task before the videos screen
        // opens. EXCLUDE_FROM_RECENTS keeps the new task out of the recents list.
        openMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The Handler uses the calling thread's Looper, so this must run on a thread that has one.
        // The activity stays referenced until the 250 ms delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(openMainIntent);
            }
        }, 250);

    }
}
