/*
 * Dagger factory that builds a NotificationManager from providers of a Context and of the
 * notification SDK, pulling from both providers on each get call.
 */
package com.melvizo.youtubekids.notifications;

import android.content.Context;

import com.melvizo.notifiable.NotifiableManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationManager_Factory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;
  private final Provider<NotifiableManager> notifiableSdkProvider;

  public NotificationManager_Factory(
      Provider<Context> contextProvider, Provider<NotifiableManager> notifiableSdkProvider) {
    this.contextProvider = contextProvider;
    this.notifiableSdkProvider = notifiableSdkProvider;
  }

  @Override
  public NotificationManager get() {
    // Each call constructs a new manager from whatever the two providers return at that moment.
    return new NotificationManager(contextProvider.get(), notifiableSdkProvider.get());
  }

  public static Factory<NotificationManager> create(
      Provider<Context> contextProvider, Provider<NotifiableManager> notifiableSdkProvider) {
    return new NotificationManager_Factory(contextProvider, notifiableSdkProvider);
  }
}
