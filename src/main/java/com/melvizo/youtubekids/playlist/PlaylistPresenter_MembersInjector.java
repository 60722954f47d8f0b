/*
 * Dagger members injector that fills the presenter's two injected fields from their providers.
 * Each injectMembers call asks both providers for an instance, and a null target throws
 * NullPointerException.
 */
package com.melvizo.youtubekids.playlist;

import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistPresenter_MembersInjector
    implements MembersInjector<PlaylistPresenter> {
  private final Provider<YoutubeKidsRepository> mRepositoryProvider;

  private final Provider<PlaylistManager> mPlaylistManagerProvider;

  public PlaylistPresenter_MembersInjector(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
         Provider<PlaylistManager> mPlaylistManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mPlaylistManagerProvider = mPlaylistManagerProvider;
  }

  @Override
  public void injectMembers(PlaylistPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the fields directly, which requires them to stay non-private and in this package.
    instance.mRepository = mRepositoryProvider.get();
    instance.mPlaylistManager = mPlaylistManagerProvider.get();
  }

  /**
   * Static factory that returns a new injector wrapping the two given providers.
   */
  public static MembersInjector<PlaylistPresenter> create(
      Provider<YoutubeKidsRepository> mRepositoryProvider, Provider<PlaylistManager> mPlaylistManagerProvider) {
      return new PlaylistPresenter_MembersInjector(mRepositoryProvider, mPlaylistManagerProvider);
  }
}
