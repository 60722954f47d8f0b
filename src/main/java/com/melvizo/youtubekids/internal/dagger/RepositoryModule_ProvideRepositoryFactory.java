/*
 * Supplies YoutubeKidsRepository instances from a RepositoryModule to the dependency graph. get
 * asks the module for a repository on every call and rejects null, and create builds the wrapper
 * from the module alone.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;

import dagger.internal.Factory;

public final class RepositoryModule_ProvideRepositoryFactory
    implements Factory<YoutubeKidsRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public YoutubeKidsRepository get() {
    YoutubeKidsRepository result = module.provideRepository();
    // This null check is the only validation here; the constructor arguments themselves are not
    // checked.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<YoutubeKidsRepository> create(RepositoryModule module) {
    return new RepositoryModule_ProvideRepositoryFactory(module);
  }
}
