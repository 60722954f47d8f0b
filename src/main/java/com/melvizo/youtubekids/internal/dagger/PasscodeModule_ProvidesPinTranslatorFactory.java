/*
 * Supplies PinTranslator instances from a PasscodeModule to the dependency graph. get forwards
 * each request to the module's providesPinTranslator method and fails fast on null, while create
 * is the static entry point that builds the wrapper.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.passcode.util.PinTranslator;

import dagger.internal.Factory;

public final class PasscodeModule_ProvidesPinTranslatorFactory implements Factory<PinTranslator> {
  private final PasscodeModule module;

  public PasscodeModule_ProvidesPinTranslatorFactory(PasscodeModule module) {
    this.module = module;
  }

  @Override
  public PinTranslator get() {
    PinTranslator result = module.providesPinTranslator();
    // Throwing here keeps a missing translator from surfacing later as an unexplained null inside
    // a presenter.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PinTranslator> create(PasscodeModule module) {
    return new PasscodeModule_ProvidesPinTranslatorFactory(module);
  }
}
