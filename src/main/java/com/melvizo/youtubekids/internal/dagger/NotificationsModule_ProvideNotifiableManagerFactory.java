/*
 * Calls NotificationsModule.provideNotifiableManager on each get(); the component wraps this
 * factory in ScopedProvider, so one NotifiableManager is built and reused.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.notifiable.NotifiableManager;

import dagger.internal.Factory;

public final class NotificationsModule_ProvideNotifiableManagerFactory implements
    Factory<NotifiableManager> {
  private final NotificationsModule module;

  public NotificationsModule_ProvideNotifiableManagerFactory(NotificationsModule module) {
    this.module = module;
  }

  @Override
  public NotifiableManager get() {
    NotifiableManager provided = module.provideNotifiableManager();
    // A null from the module is rejected here with NullPointerException instead of reaching
    // NotificationManager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NotifiableManager> create(NotificationsModule module) {
    return new NotificationsModule_ProvideNotifiableManagerFactory(module);
  }
}
