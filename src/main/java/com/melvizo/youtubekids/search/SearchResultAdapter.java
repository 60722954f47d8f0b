package com.melvizo.youtubekids.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.video.list.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: the matching channels, then the matching videos, shown with the cards of the
 * video lists.
 */
public class SearchResultAdapter extends VideoListAdapter {

    public SearchResultAdapter(@NonNull Context context, @NonNull OnLoadMoreInterface onLoadMoreInterface) {
        super(context, onLoadMoreInterface, MODE_FULL, ADAPTER_CONTENT_VIDEO);
    }

    /**
     * @param page 1 for the results of a new search, which replace the list; the next pages are
     *             added to it
     */
    public void setItems(List<PlaylistItem> items, int page) {
        // VideoListAdapter starts the list over on its page 0
        setItems(items, page == 1 ? 0 : page, false);

        // only videos come in pages: the matching channels are added on top of the first one
        int videoCount = 0;
        for (PlaylistItem item : items) {
            if (item.getType() == PlaylistItem.TYPE_VIDEO) {
                videoCount++;
            }
        }
        setLastDataSetItemCount(videoCount);
    }

    public void clear() {
        setItems(new ArrayList<PlaylistItem>(), 0, true);
    }

    @Override
    public int getItemCount() {
        // no placeholder cards: nothing is listed until a search brings results
        return hasPlaceholders() ? 0 : super.getItemCount();
    }
}
