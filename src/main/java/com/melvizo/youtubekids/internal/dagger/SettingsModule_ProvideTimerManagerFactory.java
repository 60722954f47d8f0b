/*
 * Supplies TimerManager instances from a SettingsModule to the dependency graph. get calls
 * provideTimerManager on each request and throws on null, and create wraps the constructor.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.security.TimerManager;

import dagger.internal.Factory;

public final class SettingsModule_ProvideTimerManagerFactory
    implements Factory<TimerManager> {
  private final SettingsModule module;

  public SettingsModule_ProvideTimerManagerFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public TimerManager get() {
    TimerManager result = module.provideTimerManager();
    // A null result is turned into an immediate exception, so injected TimerManager fields are
    // never null through this path.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<TimerManager> create(SettingsModule module) {
    return new SettingsModule_ProvideTimerManagerFactory(module);
  }
}
