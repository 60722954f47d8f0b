/*
 * Supplies SettingsManager instances from a SettingsModule to the dependency graph. get delegates
 * each request to provideSettingsManager and throws on null, and create is a static shortcut for
 * the constructor.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.settings.SettingsManager;

import dagger.internal.Factory;

public final class SettingsModule_ProvideSettingsManagerFactory
    implements Factory<SettingsManager> {
  private final SettingsModule module;

  public SettingsModule_ProvideSettingsManagerFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public SettingsManager get() {
    SettingsManager result = module.provideSettingsManager();
    // Failing here makes a broken provider show up when the graph is resolved, not as a null in a
    // presenter.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SettingsManager> create(SettingsModule module) {
    return new SettingsModule_ProvideSettingsManagerFactory(module);
  }
}
