/*
 * Dagger module that exposes a Context and a NotifiableManager for the notifications part of the
 * graph. The endpoint, client id and client secret given to the constructor are passed unchanged
 * to NotifiableManager.newInstance together with the context. Both bindings are @Singleton, and
 * the component wraps them in ScopedProvider, so newInstance runs at most once per component.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.notifiable.NotifiableManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NotificationsModule {

  private final Context context;
  private String endpoint;
  private String clientId;
  private String clientSecret;

  public NotificationsModule(Context context, @NonNull String notifiableEndpoint, @NonNull String notifiableId, @NonNull String notifiableSecret) {
    this.context = context;
    this.endpoint = notifiableEndpoint;
    this.clientId = notifiableId;
    this.clientSecret = notifiableSecret;
  }

  @Provides
  @Singleton
  Context provideContext() {
    return context;
  }

  @Provides
  @Singleton
  NotifiableManager provideNotifiableManager() {
    return NotifiableManager.newInstance(context, endpoint, clientId, clientSecret);
  }

}
