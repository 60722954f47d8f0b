/*
 * Obtains a LockManager from ChildLockModule on every get(). The component wraps this in a
 * ScopedProvider, so the module method runs only once per component.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.security.LockManager;

import dagger.internal.Factory;

public final class ChildLockModule_ProvideSecurityManagerFactory implements
    Factory<LockManager> {
  private final ChildLockModule module;

  public ChildLockModule_ProvideSecurityManagerFactory(ChildLockModule module) {
    this.module = module;
  }

  @Override
  public LockManager get() {
    LockManager provided = module.provideSecurityManager();
    // The provides method is not @Nullable, so a null result is rejected here rather than
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LockManager> create(ChildLockModule module) {
    return new ChildLockModule_ProvideSecurityManagerFactory(module);
  }
}
