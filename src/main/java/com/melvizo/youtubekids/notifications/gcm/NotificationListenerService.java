/*
 * Turns each incoming GCM message into a system notification. The bundle is converted to a
 * NotifiableMessage, which is attached to an intent that opens VideosActivity when the
 * notification is tapped.
 */
package com.melvizo.youtubekids.notifications.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.melvizo.notifiable.Utils;
import com.melvizo.notifiable.model.NotifiableMessage;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.video.VideosActivity;
import com.google.android.gms.gcm.GcmListenerService;

public class NotificationListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        // Send notification
        showNotification(data);
    }

    private void showNotification(Bundle gcmData) {
        NotifiableMessage notification = Utils.createNotificationFromBundle(gcmData);
        Intent intent = new Intent(this, VideosActivity.class);
        intent.putExtra("NOTIFICATION", notification);
        // Using the notification ID as the request code keeps the pending intents of different
        // messages separate, while FLAG_UPDATE_CURRENT replaces the extras when the same ID comes
        // again.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notification.getNotificationId() /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The app name is the title and the message text the body; auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notification.getMessage())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under the message's ID means a later message with the same ID replaces this
        // notification instead of adding a second one.
        notificationManager.notify(notification.getNotificationId() /* ID of notification */, notificationBuilder.build());
    }
}
