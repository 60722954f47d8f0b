package com.melvizo.youtubekids.analytics;

import android.util.Log;

/**
 * Records the app's analytics events. No analytics SDK is bundled, so the events go to the log.
 */
public class AnalyticsHelper {

    private static final String TAG = AnalyticsHelper.class.getSimpleName();

    public static void logAnalyticsEvent(String eventName) {
        Log.i(TAG, "event: " + eventName);
    }
}
