/*
 * Dagger factory that hands out the Context held by NotificationsModule, calling provideContext
 * again on every get.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;

import dagger.internal.Factory;

public final class NotificationsModule_ProvideContextFactory implements Factory<Context> {
  private final NotificationsModule module;

  public NotificationsModule_ProvideContextFactory(NotificationsModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // The provides method is not marked @Nullable, so a null result becomes an immediate
    // NullPointerException here instead of reaching the classes that asked for the Context.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(NotificationsModule module) {
    return new NotificationsModule_ProvideContextFactory(module);
  }
}
