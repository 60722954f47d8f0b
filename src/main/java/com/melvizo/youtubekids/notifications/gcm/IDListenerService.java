/*
 * Reacts to token invalidation by rerunning the registration service with the refreshed flag set,
 * so a listening presenter sends an update rather than a new registration.
 */
package com.melvizo.youtubekids.notifications.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class IDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        intent.putExtra("GCM_TOKEN_REFRESHED", true);
        startService(intent);
    }
}
