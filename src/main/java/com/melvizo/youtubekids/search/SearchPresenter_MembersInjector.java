/*
 * Dagger members injector for SearchPresenter: each time injectMembers runs, it sets the
 * presenter's package-visible mRepository and then mPlaylistManager from their providers. Unlike
 * the YoutubeKidsApp injector it takes no supertype injector, so no superclass fields are filled
 * here.
 */
package com.melvizo.youtubekids.search;

import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.playlist.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenter_MembersInjector
    implements MembersInjector<SearchPresenter> {
  private final Provider<YoutubeKidsRepository> mRepositoryProvider;

  private final Provider<PlaylistManager> mPlaylistManagerProvider;

  public SearchPresenter_MembersInjector(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
      Provider<PlaylistManager> mPlaylistManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mPlaylistManagerProvider = mPlaylistManagerProvider;
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    // A null instance is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepository = mRepositoryProvider.get();
    instance.mPlaylistManager = mPlaylistManagerProvider.get();
  }

  public static MembersInjector<SearchPresenter> create(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
      Provider<PlaylistManager> mPlaylistManagerProvider) {
    return new SearchPresenter_MembersInjector(mRepositoryProvider, mPlaylistManagerProvider);
  }
}
