/*
 * Dagger MembersInjector for PasscodePresenter: it holds one Provider for each of the presenter's
 * three @Inject fields, and injectMembers assigns each field from that provider's get(). create is
 * a static factory that builds it from the three providers.
 */
package com.melvizo.youtubekids.passcode;

import com.melvizo.youtubekids.passcode.util.PasscodeGenerator;
import com.melvizo.youtubekids.passcode.util.PinTranslator;
import com.melvizo.youtubekids.security.LockManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasscodePresenter_MembersInjector implements MembersInjector<PasscodePresenter> {
  /**
   * Each provider supplies one field; whether get() returns a shared or new instance depends on
   * how that provider is scoped.
   */
  private final Provider<PasscodeGenerator> mPasscodeGeneratorProvider;

  private final Provider<LockManager> mLockManagerProvider;

  private final Provider<PinTranslator> pinTranslatorProvider;

  public PasscodePresenter_MembersInjector(
      Provider<PasscodeGenerator> mPasscodeGeneratorProvider,
      Provider<LockManager> mLockManagerProvider,
      Provider<PinTranslator> pinTranslatorProvider) {
    this.mPasscodeGeneratorProvider = mPasscodeGeneratorProvider;
    this.mLockManagerProvider = mLockManagerProvider;
    this.pinTranslatorProvider = pinTranslatorProvider;
  }

  @Override
  public void injectMembers(PasscodePresenter instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, which is why the presenter's fields are package-private rather
    // than private.
    instance.mPasscodeGenerator = mPasscodeGeneratorProvider.get();
    instance.mLockManager = mLockManagerProvider.get();
    instance.pinTranslator = pinTranslatorProvider.get();
  }

  public static MembersInjector<PasscodePresenter> create(
      Provider<PasscodeGenerator> mPasscodeGeneratorProvider,
      Provider<LockManager> mLockManagerProvider,
      Provider<PinTranslator> pinTranslatorProvider) {
    return new PasscodePresenter_MembersInjector(
        mPasscodeGeneratorProvider, mLockManagerProvider, pinTranslatorProvider);
  }
}
