package com.melvizo.youtubekids.search;

import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.PlaylistItem;

import java.util.List;

/**
 * Interface to implement the contract between the view and the logic in MVP.
 */
public interface ISearchView extends PaginationRecyclerAdapter.OnLoadMoreInterface {

    void onSearchResults(List<PlaylistItem> videos, int page);

    void onVideosLoaded(List<PlaylistItem> videos, int page);

    void onVideosLoadError(String msg);

    void onSearchSuggestionsResults(List<SuggestionsItem> suggestionsItem);

    void onSearchError(String errorMsg);
}
