// Stand-in for Google Play services' InstanceIDListenerService (not served by any registry): a Service
// that calls onTokenRefresh(), which the app overrides, whenever it is started: Play services starts it
// when the tokens were renewed, so the old ones no longer hold and getToken hands out new ones.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        InstanceID.getInstance(this).deleteInstanceID();
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
