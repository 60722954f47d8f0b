// Stand-in for the Notifiable client SDK's Utils (the maker's SDK, not served by any registry):
// turns the GCM data bundle ("notification_id", "message") into a NotifiableMessage.
package com.melvizo.notifiable;

import android.os.Bundle;
import android.text.TextUtils;

import com.melvizo.notifiable.model.NotifiableMessage;

public class Utils {

    private static final String NOTIFICATION_ID = "notification_id";
    private static final String MESSAGE = "message";

    private Utils() {
    }

    public static NotifiableMessage createNotificationFromBundle(Bundle data) {
        String notificationId = data.getString(NOTIFICATION_ID);
        int id = TextUtils.isEmpty(notificationId) ? 0 : Integer.parseInt(notificationId.trim());
        return new NotifiableMessage(id, data.getString(MESSAGE));
    }
}
