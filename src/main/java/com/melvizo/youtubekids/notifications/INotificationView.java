/*
 * Callbacks the presenter uses to report registration, token-update and token-fetch failures.
 */
package com.melvizo.youtubekids.notifications;

public interface INotificationView {

    void onFailedToRegisterNotifications(String errorMsg);

    void onFailedToUpdateNotificationsToken(String errorMsg);

    void onGcmError();
}
