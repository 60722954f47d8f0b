/*
 * Dagger members injector that fills NotificationsPresenter's mNotificationManager from a
 * provider. It assigns the field directly, so that field must stay non-private.
 */
package com.melvizo.youtubekids.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsPresenter_MembersInjector
    implements MembersInjector<NotificationsPresenter> {
  private final Provider<NotificationManager> mNotificationManagerProvider;

  public NotificationsPresenter_MembersInjector(
      Provider<NotificationManager> mNotificationManagerProvider) {
    this.mNotificationManagerProvider = mNotificationManagerProvider;
  }

  @Override
  public void injectMembers(NotificationsPresenter instance) {
    // A null instance fails fast instead of being silently skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNotificationManager = mNotificationManagerProvider.get();
  }

  public static MembersInjector<NotificationsPresenter> create(
      Provider<NotificationManager> mNotificationManagerProvider) {
    return new NotificationsPresenter_MembersInjector(mNotificationManagerProvider);
  }
}
