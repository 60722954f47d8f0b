/*
 * Hands the dependency graph an IIntegerTranslator taken from a PasscodeModule. Each get call asks
 * the module's provider method again and turns a null result into an exception, and create is a
 * static shortcut for the constructor.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.passcode.util.IIntegerTranslator;

import dagger.internal.Factory;

public final class PasscodeModule_ProvideIntegerTranslatorFactory implements Factory<IIntegerTranslator> {
  private final PasscodeModule module;

  public PasscodeModule_ProvideIntegerTranslatorFactory(PasscodeModule module) {
    this.module = module;
  }

  @Override
  public IIntegerTranslator get() {
    IIntegerTranslator result = module.provideIntegerTranslator();
    // Rejecting null here means every caller of get receives a usable translator or fails at once,
    // not later at the point of use.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IIntegerTranslator> create(PasscodeModule module) {
    return new PasscodeModule_ProvideIntegerTranslatorFactory(module);
  }
}
