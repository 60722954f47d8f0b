// Stand-in for the Notifiable client SDK's NotifiableMessage (the maker's SDK, not served by any
// registry): a pushed message, Serializable so it can travel in an Intent.
package com.melvizo.notifiable.model;

import java.io.Serializable;

public class NotifiableMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private int mNotificationId;
    private String mMessage;

    public NotifiableMessage(int notificationId, String message) {
        mNotificationId = notificationId;
        mMessage = message;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public String getMessage() {
        return mMessage;
    }
}
