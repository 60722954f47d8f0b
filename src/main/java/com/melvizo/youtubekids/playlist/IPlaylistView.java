/*
 * Callbacks a playlist screen implements to receive channel lists, paged video and search results,
 * load errors and playlist changes from the presenter. It also receives load-more requests through
 * the pagination adapter's interface.
 */
package com.melvizo.youtubekids.playlist;

import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.PlaylistItem;

import java.util.List;

public interface IPlaylistView extends PaginationRecyclerAdapter.OnLoadMoreInterface {
    void onChannelsLoaded(List<PlaylistItem> channels);

    /**
     * page is 1 for a channel's first load and the requested page number after that.
     */
    void onVideosLoaded(Channel channel, List<PlaylistItem> videos, int page);

    void onChannelsLoadError(String error);

    void onVideosLoadError(String error);

    void updatePlaylist(Playlist playlist);

    void onSearchResults(List<PlaylistItem> videos, int page);

    void onSearchError(String error);
}
