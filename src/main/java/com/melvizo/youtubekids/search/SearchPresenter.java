/*
 * Runs searches limited to the saved playlist for a search screen and reports back through a
 * weakly held ISearchView. Every query first goes through getPlaylistChannels. On first use it
 * fetches all channels and derives the playlist's channel ids, included and excluded video ids,
 * and visible channels, and these are cached for the presenter's life. Search, suggestions and
 * channel drill-down each build an Rx chain that works on the io scheduler and delivers on the
 * main thread. The search and suggestion subscriptions are kept, so a newer request can cancel an
 * older one. initialize must run before any request, because every subscriber dereferences
 * mSearchView.
 */
package com.melvizo.youtubekids.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.playlist.PlaylistManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Searches the channels and videos of the playlist the parent chose.
 */
public final class SearchPresenter {
    /**
     * Filled in by the constructor through the application's repository component, and null before
     * that.
     */
    @Inject YoutubeKidsRepository mRepository;
    @Inject PlaylistManager mPlaylistManager;
    /**
     * Held weakly so the presenter does not keep a closed screen alive. Each callback checks get()
     * and drops the result if the screen is gone.
     */
    private WeakReference<ISearchView> mSearchView;
    /**
     * getNextPage pages this query, so getNextResults continues whatever was last passed to
     * search.
     */
    private String mCurrentQuery;

    // What the search is limited to, worked out once the channels are loaded
    private List<Channel> mChannels;
    /**
     * Ids of the channels whose videos all count: fully chosen channels and channels with excluded
     * videos. It is null until loadPlaylist runs.
     */
    private List<Integer> mChannelIds;
    /**
     * Video ids that are searched in addition to mChannelIds. They belong to channels that are
     * only partly chosen.
     */
    private List<String> mIncludedVideos;
    /**
     * Video ids removed from the channels in mChannelIds in every repository query.
     */
    private List<String> mExcludedVideos;
    /**
     * The channel whose videos getNextVideosForChannel pages, set by getVideosForChannel.
     */
    private Integer mChannelId;

    /**
     * Holds whichever of search, next page or channel videos ran last. Each new request overwrites
     * the reference.
     */
    private Subscription mSearchSubscription;
    private Subscription mSuggestionsSubscription;

    public SearchPresenter(@NonNull Context context) {
        ((YoutubeKidsApp) context.getApplicationContext()).getRepositoryComponent().inject(this);
    }

    public void initialize(@NonNull ISearchView view) {
        mSearchView = new WeakReference<>(view);
    }

    /**
     * Always fetches page 1. Later pages come through getNextResults with the stored query.
     */
    public void search(@NonNull final String query) {
        mCurrentQuery = query;
        // results of an older search or late suggestions must not show over this search
        unsubscribe(mSearchSubscription);
        unsubscribe(mSuggestionsSubscription);
        // Matching channels are prepended only on this first page, so later pages bring videos
        // alone. For "Colors" with one matching channel and one matching video, the list is
        // [channel Colors, video Colors song 1].
        mSearchSubscription = searchPlaylistVideos(query, 1)
                .map(new Func1<List<Video>, List<PlaylistItem>>() {
                    @Override
                    public List<PlaylistItem> call(List<Video> videos) {
                        // matching channels first, then matching videos
                        List<PlaylistItem> items = new ArrayList<>();
                        // mChannels is set by the time map runs, because searchPlaylistVideos
                        // resolves getPlaylistChannels before it queries videos.
                        for (Channel channel : getMatchingChannels(query)) {
                            items.add(new PlaylistItem(channel));
                        }
                        items.addAll(toPlaylistItems(videos));
                        return items;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSearchView.get() != null) {
                            mSearchView.get().onSearchError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> searchResults) {
                        if (mSearchView.get() != null) {
                            // Reported as page 1. getNextResults reports the page number it was
                            // asked for instead.
                            mSearchView.get().onSearchResults(searchResults, 1);
                        }
                    }
                });
    }

    /**
     * Reports videos only, with no channel items, under the page asked for.
     */
    public void getNextResults(final int page) {
        mSearchSubscription = getNextPage(page)
                .subscribe(new Subscriber<List<PlaylistItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSearchView.get() != null) {
                            mSearchView.get().onSearchError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> videos) {
                        if (mSearchView.get() != null) {
                            mSearchView.get().onSearchResults(videos, page);
                        }
                    }
                });
    }

    /**
     * Lists the videos of a channel of the search results that the playlist holds, in place of
     * the results.
     */
    public void getVideosForChannel(@NonNull Channel channel) {
        // Cancels a search still in flight, so its results cannot arrive over the channel's
        // videos.
        unsubscribe(mSearchSubscription);
        mChannelId = channel.getId();
        getNextVideosForChannel(1);
    }

    /**
     * Next page of the videos of the channel that SearchActivity shows.
     */
    public void getNextVideosForChannel(final int page) {
        // all but the excluded videos of a chosen channel, else its included ones
        boolean isChosen = mChannelIds.contains(mChannelId);
        // Example: channel 2 is chosen and numbers0003 is excluded. Channel 2 is in mChannelIds,
        // so it is queried by id with mExcludedVideos, giving songs 1, 2, 4 and 5. A channel with
        // only included videos passes no channel id and only its included ids.
        mSearchSubscription = asPlaylistItems(mRepository.getFilteredVideos(
                isChosen ? Collections.singletonList(mChannelId) : Collections.<Integer>emptyList(),
                isChosen ? Collections.<String>emptyList() : mPlaylistManager.getPlaylist().getChannelIncludedVideos(mChannelId),
                mExcludedVideos, page, Constants.PAGE_SIZE, null))
                .subscribe(new Subscriber<List<PlaylistItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSearchView.get() != null) {
                            mSearchView.get().onVideosLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> videos) {
                        if (mSearchView.get() != null) {
                            mSearchView.get().onVideosLoaded(videos, page);
                        }
                    }
                });
    }

    /**
     * Suggests the names of the channels and videos that match what was typed so far.
     */
    public void suggestValidQueries(@NonNull final String query) {
        // Cancels only the previous suggestion request; a running search is left alone.
        // Suggestions come from page 1: channel names first, then video names.
        unsubscribe(mSuggestionsSubscription);
        mSuggestionsSubscription = searchPlaylistVideos(query, 1)
                .map(new Func1<List<Video>, List<SuggestionsItem>>() {
                    @Override
                    public List<SuggestionsItem> call(List<Video> videos) {
                        List<SuggestionsItem> suggestions = new ArrayList<>();
                        for (Channel channel : getMatchingChannels(query)) {
                            suggestions.add(SuggestionsItem.newChannelSuggestion(channel));
                        }
                        for (Video video : videos) {
                            suggestions.add(SuggestionsItem.newVideoSuggestion(video));
                        }
                        return suggestions;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SuggestionsItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSearchView.get() != null) {
                            // Suggestion failures go to onSearchError, the same snackbar path as
                            // search errors.
                            mSearchView.get().onSearchError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<SuggestionsItem> suggestions) {
                        if (mSearchView.get() != null) {
                            mSearchView.get().onSearchSuggestionsResults(suggestions);
                        }
                    }
                });
    }

    /**
     * Uses mCurrentQuery. Before any search it is null, and the query passed on is null.
     */
    private Observable<List<PlaylistItem>> getNextPage(int page) {
        return asPlaylistItems(searchPlaylistVideos(mCurrentQuery, page));
    }

    /**
     * The videos as playlist items, fetched on the io scheduler and delivered on the main thread.
     */
    private Observable<List<PlaylistItem>> asPlaylistItems(Observable<List<Video>> source) {
        // subscribeOn applies to the whole upstream, so both the repository call and this map run
        // on io. Only the subscriber runs on the main thread.
        return source
                .map(new Func1<List<Video>, List<PlaylistItem>>() {
                    @Override
                    public List<PlaylistItem> call(List<Video> videos) {
                        return toPlaylistItems(videos);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Videos matching the query, limited to the playlist.
     */
    private Observable<List<Video>> searchPlaylistVideos(final String query, final int page) {
        // The channels are resolved first, so the playlist fields exist before flatMap reads them.
        return getPlaylistChannels()
                .flatMap(new Func1<List<Channel>, Observable<List<Video>>>() {
                    @Override
                    public Observable<List<Video>> call(List<Channel> channels) {
                        // Excluded videos alone do not matter here. For example, an unconfigured
                        // playlist when the repository returns no channels leaves both lists
                        // empty, and the search yields an empty list.
                        if (mChannelIds.isEmpty() && mIncludedVideos.isEmpty()) {
                            // nothing is chosen, while an empty filter would match every video
                            return Observable.just(Collections.<Video>emptyList());
                        }
                        return mRepository.searchVideos(query, mChannelIds, mIncludedVideos,
                                mExcludedVideos, page, Constants.PAGE_SIZE);
                    }
                });
    }

    private Observable<List<Channel>> getPlaylistChannels() {
        // After the first successful fetch the result is reused, so later changes to the saved
        // playlist are not seen by this presenter. If getChannels fails, mChannels stays null and
        // the next call fetches again.
        if (mChannels != null) {
            return Observable.just(mChannels);
        }
        return mRepository.getChannels()
                .map(new Func1<List<Channel>, List<Channel>>() {
                    @Override
                    public List<Channel> call(List<Channel> channels) {
                        // loadPlaylist runs on the io thread as a side effect of this map, and it
                        // fills every filter field before mChannels is returned.
                        loadPlaylist(channels);
                        return mChannels;
                    }
                });
    }

    /**
     * The playlist holds the fully selected channels, the channels with excluded videos (all their
     * videos but those) and the included videos of the other channels. Until a playlist is
     * configured every channel is in it.
     */
    private void loadPlaylist(List<Channel> channels) {
        // Read once per load. Every field set below derives from this one playlist object.
        Playlist playlist = mPlaylistManager.getPlaylist();
        List<Integer> channelIds = new ArrayList<>();
        // Stays empty unless the playlist is configured. An immutable set is enough because it is
        // only read.
        Set<Integer> includedVideosChannels = Collections.emptySet();
        // When the playlist is unconfigured, every fetched channel id counts and there are no
        // included or excluded videos.
        if (playlist.isConfigured()) {
            channelIds.addAll(playlist.getChannels());
            // Channels with excluded videos join the chosen ids. Their excluded videos are removed
            // by mExcludedVideos in each query.
            channelIds.addAll(playlist.getChannelsForExcludedVideos());
            includedVideosChannels = playlist.getChannelsForIncludedVideos();
            mIncludedVideos = playlist.getIncludedVideos();
            mExcludedVideos = playlist.getExcludedVideos();
        } else {
            for (Channel channel : channels) {
                channelIds.add(channel.getId());
            }
            mIncludedVideos = new ArrayList<>();
            mExcludedVideos = new ArrayList<>();
        }

        List<Channel> playlistChannels = new ArrayList<>();
        for (Channel channel : channels) {
            // Channels without videos never show, whether chosen or not.
            if (channel.getVideoCount() == 0) {
                continue;
            }
            List<String> excludedVideos = playlist.getChannelExcludedVideos(channel.getId());
            // Example: a channel with 43 videos and 43 excluded ids is dropped, while one with a
            // single excluded id stays.
            if (excludedVideos != null && excludedVideos.size() >= channel.getVideoCount()) {
                continue; // all its videos are excluded
            }
            // Partly chosen channels, those with only included videos, also show as channel cards,
            // although their ids are not in mChannelIds. getNextVideosForChannel's else branch
            // serves them.
            if (channelIds.contains(channel.getId()) || includedVideosChannels.contains(channel.getId())) {
                playlistChannels.add(channel);
            }
        }
        mChannelIds = channelIds;
        mChannels = playlistChannels;
    }

    private List<Channel> getMatchingChannels(@NonNull String query) {
        List<Channel> matchingChannels = new ArrayList<>();
        for (Channel channel : mChannels) {
            // Matches a case-insensitive substring of the name, so "col" and "Col" both match
            // "Colors". The lowercasing uses the default locale.
            if (channel.getName().toLowerCase().contains(query.toLowerCase())) {
                matchingChannels.add(channel);
            }
        }
        return matchingChannels;
    }

    private List<PlaylistItem> toPlaylistItems(List<Video> videos) {
        List<PlaylistItem> items = new ArrayList<>();
        for (Video video : videos) {
            items.add(new PlaylistItem(video));
        }
        return items;
    }

    /**
     * Tolerates null, because each subscription is null until its first request.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
