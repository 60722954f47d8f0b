/*
 * Supplies PasscodeGenerator instances from a PasscodeModule to the dependency graph. get
 * delegates to the module's provider method on every call with no caching of its own, and create
 * wraps the constructor for callers that hold only the module.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.passcode.util.PasscodeGenerator;

import dagger.internal.Factory;

public final class PasscodeModule_ProvidePasscodeGeneratorFactory
    implements Factory<PasscodeGenerator> {
  private final PasscodeModule module;

  public PasscodeModule_ProvidePasscodeGeneratorFactory(PasscodeModule module) {
    this.module = module;
  }

  @Override
  public PasscodeGenerator get() {
    PasscodeGenerator result = module.providePasscodeGenerator();
    // A null from the module is not passed on, so injected PasscodeGenerator fields are never left
    // null by this path.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PasscodeGenerator> create(PasscodeModule module) {
    return new PasscodeModule_ProvidePasscodeGeneratorFactory(module);
  }
}
