/*
 * Dagger members injector for SettingsPresenter. Each time injectMembers runs, it sets
 * mLockManager, mSettingsManager and mTimerManager, in that order, each from its own provider.
 * Whether different presenters get the same manager instances depends on how those providers are
 * scoped, not on this class.
 */
package com.melvizo.youtubekids.settings;

import com.melvizo.youtubekids.security.LockManager;
import com.melvizo.youtubekids.security.TimerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<LockManager> mLockManagerProvider;

  private final Provider<SettingsManager> mSettingsManagerProvider;

  private final Provider<TimerManager> mTimerManagerProvider;

  public SettingsPresenter_MembersInjector(
      Provider<LockManager> mLockManagerProvider,
      Provider<SettingsManager> mSettingsManagerProvider,
      Provider<TimerManager> mTimerManagerProvider) {
    this.mLockManagerProvider = mLockManagerProvider;
    this.mSettingsManagerProvider = mSettingsManagerProvider;
    this.mTimerManagerProvider = mTimerManagerProvider;
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // A null instance throws before any provider runs, so no manager is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLockManager = mLockManagerProvider.get();
    instance.mSettingsManager = mSettingsManagerProvider.get();
    instance.mTimerManager = mTimerManagerProvider.get();
  }

  /**
   * create only wraps the constructor; it does no injection itself.
   */
  public static MembersInjector<SettingsPresenter> create(
      Provider<LockManager> mLockManagerProvider,
      Provider<SettingsManager> mSettingsManagerProvider,
      Provider<TimerManager> mTimerManagerProvider) {
    return new SettingsPresenter_MembersInjector(
        mLockManagerProvider, mSettingsManagerProvider, mTimerManagerProvider);
  }
}
