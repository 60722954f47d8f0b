/*
 * Dagger's members injector for HistoryPresenter. It keeps one provider per @Inject field, and on
 * injectMembers it asks each provider for a value and assigns it to the matching field. Whether
 * the value is shared or new depends on the provider passed in; the component shown passes scoped
 * providers for all three fields.
 */
package com.melvizo.youtubekids.history;

import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.playlist.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryPresenter_MembersInjector implements
    MembersInjector<HistoryPresenter> {
  private final Provider<YoutubeKidsRepository> mRepositoryProvider;
  private final Provider<HistoryManager> mHistoryManagerProvider;
  private final Provider<PlaylistManager> mPlaylistManagerProvider;

  public HistoryPresenter_MembersInjector(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
      Provider<HistoryManager> mHistoryManagerProvider,
      Provider<PlaylistManager> mPlaylistManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mHistoryManagerProvider = mHistoryManagerProvider;
    this.mPlaylistManagerProvider = mPlaylistManagerProvider;
  }

  @Override
  public void injectMembers(HistoryPresenter instance) {
    // A null target fails fast with a clear message instead of an error on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepository = mRepositoryProvider.get();
    instance.mHistoryManager = mHistoryManagerProvider.get();
    instance.mPlaylistManager = mPlaylistManagerProvider.get();
  }

  /**
   * Static factory the component calls; it is equivalent to the constructor.
   */
  public static MembersInjector<HistoryPresenter> create(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
      Provider<HistoryManager> mHistoryManagerProvider,
      Provider<PlaylistManager> mPlaylistManagerProvider) {
    return new HistoryPresenter_MembersInjector(mRepositoryProvider, mHistoryManagerProvider,
        mPlaylistManagerProvider);
  }
}
