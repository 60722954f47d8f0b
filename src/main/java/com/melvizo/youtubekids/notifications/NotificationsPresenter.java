/*
 * Drives push registration for an activity. It checks Play services, starts the intent service
 * that fetches a GCM token, and listens on the local broadcast bus for the completion broadcast.
 * The receiver then asks NotificationManager either to register the device or to update its token,
 * depending on the refreshed flag. On success it caches the device and stops listening, while
 * failures go to the view set by initialize. The activity and view are held weakly, so the
 * presenter does not keep them alive.
 */
package com.melvizo.youtubekids.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.melvizo.notifiable.model.NotifiableCallback;
import com.melvizo.notifiable.model.NotifiableDevice;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.notifications.gcm.GcmRegistrationIntentService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class NotificationsPresenter {

    private static final String TAG = "NotificationsPresenter";

    private WeakReference<Activity> mActivityWeakReference;
    private WeakReference<INotificationView> mNotificationsView;

    @Inject
    NotificationManager mNotificationManager;

    /**
     * Guards against registering the same receiver twice when registration is requested
     * repeatedly.
     */
    private boolean mBroadcastReceiverRegistered = false;
    private BroadcastReceiver mGcmBroadcastReceiver;

    public NotificationsPresenter(@NonNull Activity activity) {
        ((YoutubeKidsApp) activity.getApplicationContext()).getRepositoryComponent().inject(this);
        mActivityWeakReference = new WeakReference<>(activity);
        // The receiver is created once here, so register and unregister always refer to the same
        // instance.
        createBroadcastReceiver();
    }

    public void initialize(@NonNull INotificationView iNotificationView) {
        // Must be called before registerOrUpdateDevice, because the receiver and the SDK callbacks
        // read this reference to report failures.
        this.mNotificationsView = new WeakReference<>(iNotificationView);
    }

    // REQUEST CALLS

    public void registerOrUpdateDevice() {
        if (checkPlayServices()) {
            Context context = mActivityWeakReference.get();
            Intent intent = new Intent(context, GcmRegistrationIntentService.class);
            // The service is created, and its work runs, only after this main-thread call returns,
            // so the receiver registered next is in place before the completion broadcast is sent.
            context.startService(intent);
            registerBroadcastReceiver();
        }
    }

    // BROADCAST RECEIVER

    public void registerBroadcastReceiver() {
        if (!mBroadcastReceiverRegistered) {
            // Listens only for the action the registration service broadcasts.
            LocalBroadcastManager.getInstance(mActivityWeakReference.get()).registerReceiver(mGcmBroadcastReceiver, new IntentFilter("GCM_REGISTRATION_COMPLETE"));
            mBroadcastReceiverRegistered = true;
        }
    }

    public void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mActivityWeakReference.get()).unregisterReceiver(mGcmBroadcastReceiver);
        // Reset so a later registerOrUpdateDevice can register the receiver again.
        mBroadcastReceiverRegistered = false;
    }

    private void createBroadcastReceiver() {
        mGcmBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Extract all data from intent
                String gcmToken = intent.getStringExtra("GCM_TOKEN");
                // Defaults to false, so a broadcast without the flag is treated as a first
                // registration.
                boolean tokenRefreshed = intent.getBooleanExtra("GCM_TOKEN_REFRESHED", false);

                // An empty token means the service failed to fetch one, because its error
                // broadcast carries no extras.
                if (TextUtils.isEmpty(gcmToken)) {
                    if (mNotificationsView.get() != null) {
                        mNotificationsView.get().onGcmError();
                    }
                } else if (tokenRefreshed) {
                    // Refreshed tokens come from IDListenerService and are sent as an update for
                    // the device registered earlier.
                    updateDeviceToken(gcmToken);
                } else {
                    registerDevice(gcmToken);
                }
            }
        };
    }

    // REGISTER & UPDATE DEVICE

    private void updateDeviceToken(@NonNull String gcmToken) {
        mNotificationManager.updateDeviceToken(gcmToken, new NotifiableCallback<NotifiableDevice>() {
            @Override
            public void onSuccess(NotifiableDevice notifiableDevice) {
                // The receiver is dropped only on success, so after an error it stays registered
                // for the next broadcast.
                mNotificationManager.saveNotifiableDevice(notifiableDevice);
                unregisterBroadcastReceiver();
            }

            @Override
            public void onError(String errorMessage) {
                if (mNotificationsView.get() != null) {
                    mNotificationsView.get().onFailedToUpdateNotificationsToken(errorMessage);
                }
            }
        });
    }

    private void registerDevice(@NonNull String gcmToken) {
        mNotificationManager.registerDevice(gcmToken, new NotifiableCallback<NotifiableDevice>() {
            @Override
            public void onSuccess(NotifiableDevice notifiableDevice) {
                mNotificationManager.saveNotifiableDevice(notifiableDevice);
                unregisterBroadcastReceiver();
            }

            @Override
            public void onError(String errorMessage) {
                if (mNotificationsView.get() != null) {
                    mNotificationsView.get().onFailedToRegisterNotifications(errorMessage);
                }
            }
        });
    }

    // CHECK PLAY SERVICES

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(mActivityWeakReference.get());
        // Either failure branch returns false, so the caller skips starting the token service.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // Shows the system dialog that lets the user resolve the Play services problem;
                // 9000 is the request code passed to it.
                apiAvailability.getErrorDialog(mActivityWeakReference.get(), resultCode, 9000).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }
}
