/*
 * Fills the three package-private dependency fields of a RelatedVideosPresenter from the providers
 * passed in; create is a static factory that does the same as the constructor. Each injectMembers
 * call asks every provider again, so whether instances are shared is decided by the providers.
 */
package com.melvizo.youtubekids.video.player;

import com.melvizo.youtubekids.history.HistoryManager;
import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.playlist.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedVideosPresenter_MembersInjector implements MembersInjector<RelatedVideosPresenter> {
  private final Provider<YoutubeKidsRepository> mRepositoryProvider;
  private final Provider<PlaylistManager> mPlaylistManagerProvider;
  private final Provider<HistoryManager> mHistoryManagerProvider;

  public RelatedVideosPresenter_MembersInjector(
      Provider<YoutubeKidsRepository> mRepositoryProvider, Provider<PlaylistManager> mPlaylistManagerProvider, Provider<HistoryManager> mHistoryManagerProvider) {  
    this.mRepositoryProvider = mRepositoryProvider;
    this.mPlaylistManagerProvider = mPlaylistManagerProvider;
    this.mHistoryManagerProvider = mHistoryManagerProvider;
  }

  public static MembersInjector<RelatedVideosPresenter> create(
      Provider<YoutubeKidsRepository> mRepositoryProvider, Provider<PlaylistManager> mPlaylistManagerProvider, Provider<HistoryManager> mHistoryManagerProvider) {  
      return new RelatedVideosPresenter_MembersInjector(mRepositoryProvider, mPlaylistManagerProvider, mHistoryManagerProvider);
  }

  @Override
  public void injectMembers(RelatedVideosPresenter instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment works because the target fields are package-private and this class
    // is in the same package.
    instance.mRepository = mRepositoryProvider.get();
    instance.mPlaylistManager = mPlaylistManagerProvider.get();
    instance.mHistoryManager = mHistoryManagerProvider.get();
  }
}
