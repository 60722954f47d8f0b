/*
 * Supplies PlaylistManager instances from a PlaylistModule to the dependency graph. get calls the
 * module's provider on each request and throws on null, and create is a static shortcut for the
 * constructor.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.playlist.PlaylistManager;

import dagger.internal.Factory;

public final class PlaylistModule_ProvidePlaylistManagerFactory
    implements Factory<PlaylistManager> {
  private final PlaylistModule module;

  public PlaylistModule_ProvidePlaylistManagerFactory(PlaylistModule module) {
    this.module = module;
  }

  @Override
  public PlaylistManager get() {
    PlaylistManager result = module.providePlaylistManager();
    // The module's provider always builds a new object, so this check only trips if that method is
    // changed to return null.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PlaylistManager> create(PlaylistModule module) {
    return new PlaylistModule_ProvidePlaylistManagerFactory(module);
  }
}
