/*
 * Callbacks for a video list screen: a loaded page of items with its page number, an empty result,
 * a load error message, a removed video, and load-more requests.
 */
package com.melvizo.youtubekids.video.list;

import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;

import java.util.List;

/**
 * View contract for the video List
 */
public interface IVideoListView extends PaginationRecyclerAdapter.OnLoadMoreInterface {

    void onVideosLoaded(List<PlaylistItem> videos, int page);

    void onVideosEmpty();

    void onVideosLoadError(String error);

    void onVideoRemoved(Video video);
}
