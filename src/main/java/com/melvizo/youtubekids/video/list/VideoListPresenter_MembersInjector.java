/*
 * Fills the presenter's repository and playlist manager fields from two providers, calling each
 * provider once per injection.
 */
package com.melvizo.youtubekids.video.list;

import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.playlist.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListPresenter_MembersInjector
    implements MembersInjector<VideoListPresenter> {
  private final Provider<YoutubeKidsRepository> mRepositoryProvider;

  private final Provider<PlaylistManager> mPlaylistManagerProvider;

  public VideoListPresenter_MembersInjector(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
      Provider<PlaylistManager> mPlaylistManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mPlaylistManagerProvider = mPlaylistManagerProvider;
  }

  @Override
  public void injectMembers(VideoListPresenter instance) {
    // A null instance fails here, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so the presenter needs no setters, only fields visible to
    // this package.
    instance.mRepository = mRepositoryProvider.get();
    instance.mPlaylistManager = mPlaylistManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor, taking the same two providers.
   */
  public static MembersInjector<VideoListPresenter> create(
      Provider<YoutubeKidsRepository> mRepositoryProvider,
      Provider<PlaylistManager> mPlaylistManagerProvider) {
    return new VideoListPresenter_MembersInjector(mRepositoryProvider, mPlaylistManagerProvider);
  }
}
