/*
 * Dagger members injector for OnboardingPresenter. It keeps one Provider for each injected field,
 * and injectMembers pulls a value from each provider and assigns it straight to the presenter's
 * package-visible field. The static create method is the factory the component uses to build it.
 */
package com.melvizo.youtubekids.onboarding;

import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.security.LockManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingPresenter_MembersInjector
        implements MembersInjector<OnboardingPresenter> {
  private final Provider<YoutubeKidsRepository> mRepositoryProvider;

  private final Provider<LockManager> mLockManagerProvider;

  private final Provider<PlaylistManager> mPlaylistManagerProvider;

  public OnboardingPresenter_MembersInjector(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
      Provider<LockManager> mLockManagerProvider,
      Provider<PlaylistManager> mPlaylistManagerProvider) {

    this.mRepositoryProvider = mRepositoryProvider;
    this.mLockManagerProvider = mLockManagerProvider;
    this.mPlaylistManagerProvider = mPlaylistManagerProvider;
  }

  @Override
  public void injectMembers(OnboardingPresenter instance) {
    // A null instance fails here, before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get happens at injection time, so whether a presenter shares its repository, lock
    // manager or playlist manager with other objects depends on how the component binds them.
    instance.mRepository = mRepositoryProvider.get();
    instance.mLockManager = mLockManagerProvider.get();
    instance.mPlaylistManager = mPlaylistManagerProvider.get();
  }

  public static MembersInjector<OnboardingPresenter> create(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
      Provider<LockManager> mLockManagerProvider,
      Provider<PlaylistManager> mPlaylistManagerProvider) {
    return new OnboardingPresenter_MembersInjector(
        mRepositoryProvider, mLockManagerProvider, mPlaylistManagerProvider);
  }
}
