/*
 * Fetches a GCM token on the intent service's worker thread and reports it on the local broadcast
 * bus under GCM_REGISTRATION_COMPLETE. The broadcast carries through whether the request came from
 * a token refresh. On failure it sends the same action without extras, which
 * NotificationsPresenter's receiver treats as an error.
 */
package com.melvizo.youtubekids.notifications.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.melvizo.youtubekids.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class GcmRegistrationIntentService extends IntentService {

    private static final String TAG = GcmRegistrationIntentService.class.getSimpleName();

    public GcmRegistrationIntentService() {
        // The name labels the service's worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        boolean tokenRefreshed = intent.getBooleanExtra("GCM_TOKEN_REFRESHED", false);

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // Requests a token for the sender ID stored in resources, with the GCM scope; the call
            // blocks, which is why it runs here off the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Intent registrationCompleteIntent = new Intent("GCM_REGISTRATION_COMPLETE");
            registrationCompleteIntent.putExtra("GCM_TOKEN", token);
            registrationCompleteIntent.putExtra("GCM_TOKEN_REFRESHED", tokenRefreshed);
            LocalBroadcastManager.getInstance(this).sendBroadcast(registrationCompleteIntent);
        } catch (Exception e) {
            Log.e(TAG, "Failed to complete token refresh");
            Log.e(TAG, e.toString());
            // no token: the receiver reports the error
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("GCM_REGISTRATION_COMPLETE"));
        }
    }
}
