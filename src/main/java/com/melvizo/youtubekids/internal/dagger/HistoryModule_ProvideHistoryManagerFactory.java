/*
 * Adapts HistoryModule.provideHistoryManager to Dagger's Factory interface. Each get() calls the
 * module again, and caching comes only from the ScopedProvider the component wraps around this
 * factory.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.history.HistoryManager;

import dagger.internal.Factory;

public final class HistoryModule_ProvideHistoryManagerFactory implements
    Factory<HistoryManager> {
  private final HistoryModule module;

  public HistoryModule_ProvideHistoryManagerFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public HistoryManager get() {
    HistoryManager provided = module.provideHistoryManager();
    // Null is refused because the provides method has no @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HistoryManager> create(HistoryModule module) {
    return new HistoryModule_ProvideHistoryManagerFactory(module);
  }
}
