/*
 * Dagger members injector for VideoTimerPresenter that assigns its TimerManager field from a
 * provider. The component calls injectMembers from the presenter's constructor.
 */
package com.melvizo.youtubekids.video;

import com.melvizo.youtubekids.security.TimerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoTimerPresenter_MembersInjector
    implements MembersInjector<VideoTimerPresenter> {
  private final Provider<TimerManager> timerManagerProvider;

  public VideoTimerPresenter_MembersInjector(Provider<TimerManager> timerManagerProvider) {
    this.timerManagerProvider = timerManagerProvider;
  }

  @Override
  public void injectMembers(VideoTimerPresenter instance) {
    // Fails fast on null with an explicit message instead of a bare field-access exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls the provider on every injection; whether presenters share one manager depends on the
    // provider's scope.
    instance.mTimerManager = timerManagerProvider.get();
  }

  /**
   * Factory the Dagger component uses to build this injector from its TimerManager provider.
   */
  public static MembersInjector<VideoTimerPresenter> create(
      Provider<TimerManager> timerManagerProvider) {
    return new VideoTimerPresenter_MembersInjector(timerManagerProvider);
  }
}
