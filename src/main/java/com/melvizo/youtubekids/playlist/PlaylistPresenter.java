/*
 * Sits between a playlist screen and the repository. It fetches channels, a channel's videos page
 * by page, and search results as RxJava streams. Each stream is mapped to playlist items on the io
 * scheduler and delivered on the main thread to a weakly held view. Loading channels also caches
 * every channel and the ids of channels that have videos, and search and paging depend on that
 * cache. initialize must run before any load or toggle, because those paths call get on the view
 * reference without checking it. Selection changes go into the playlist held by the manager and
 * are persisted through savePlaylist.
 */
package com.melvizo.youtubekids.playlist;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class PlaylistPresenter {
    /**
     * Both injected fields are filled by the inject call at the end of the constructor.
     */
    @Inject YoutubeKidsRepository mRepository;
    @Inject PlaylistManager mPlaylistManager;
    /**
     * A weak reference does not keep the screen alive. Each callback checks get for null before
     * using it.
     */
    private WeakReference<IPlaylistView> mPlaylistView;
    /**
     * Every channel from the last load, including those with no videos. Name search and toggling
     * read this list.
     */
    private List<Channel> mChannels;
    /**
     * Ids of channels with at least one video only. Video searches are restricted to these.
     */
    private List<Integer> mAllChannelIds;
    /**
     * Set by getVideosForChannel. getNextVideosForChannel reads its id, so calling that first
     * throws NullPointerException.
     */
    private Channel mLoadedChannel;
    private String mCurrentQuery;
    /**
     * Set when a search arrives before channels are cached. A later channel load replays the
     * search with mCurrentQuery.
     */
    private boolean mSearchPending;
    /**
     * Applied once: after the first channel load that runs the select-all path, this is cleared.
     */
    private boolean selectAll;

    public PlaylistPresenter(@NonNull Context context, boolean selectAll) {
        mChannels = new ArrayList<>();
        mAllChannelIds = new ArrayList<>();
        this.selectAll = selectAll;
        ((YoutubeKidsApp) context.getApplicationContext()).getRepositoryComponent().inject(this);
    }

    public void initialize(@NonNull IPlaylistView view) {
        mPlaylistView = new WeakReference<>(view);
    }

    public Playlist getPlaylist() {
        return mPlaylistManager.getPlaylist();
    }

    /**
     * Loads all channels and caches them for search, keeping only channels with videos in the
     * delivered items. It then handles a pending select-all and a pending search.
     */
    public void getChannels() {
        mRepository.getChannels()
                .map(new Func1<List<Channel>, List<PlaylistItem>>() {
                    @Override
                    public List<PlaylistItem> call(List<Channel> channels) {
                        List<PlaylistItem> result = new ArrayList<>();
                        List<Integer> allChannelIds = new ArrayList<>();
                        for (Channel channel : channels) {
                            // A channel with no videos is left out of both the items and the id
                            // list, but it still lands in mChannels below.
                            if (channel.getVideoCount() == 0) {
                                continue;
                            }
                            allChannelIds.add(channel.getId());
                            result.add(new PlaylistItem(channel));
                        }
                        // new lists, not the ones the main thread may be reading
                        mChannels = new ArrayList<>(channels);
                        // These assignments run on the io thread inside map, before onNext runs on
                        // the main thread.
                        mAllChannelIds = allChannelIds;

                        return result;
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
                        if (mPlaylistView.get() != null) {
                            mPlaylistView.get().onChannelsLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> channels) {
                        // The count covers only channels with videos. For example, five channels
                        // of which two are empty give 3.
                        mPlaylistManager.getPlaylist().setChannelCount(channels.size());
                        if (mPlaylistView.get() != null) {
                            mPlaylistView.get().onChannelsLoaded(channels);
                        }
                        // Adds every listed channel to the playlist, saves once and pushes the
                        // updated playlist to the view.
                        if (selectAll) {
                            for (PlaylistItem channel : channels) {
                                if (channel.getChannel() != null) {
                                    mPlaylistManager.getPlaylist().addChannel(channel.getChannel().getId());
                                }
                            }

                            mPlaylistManager.savePlaylist();
                            if (mPlaylistView.get() != null) {
                                mPlaylistView.get().updatePlaylist(mPlaylistManager.getPlaylist());
                            }

                            selectAll = false;
                        }
                        if (mSearchPending && !mChannels.isEmpty()) { // searched before the channels were in
                            // The flag is cleared before the search reruns so that the search is
                            // not queued again. mChannels is non-empty at this point, so
                            // searchEverywhere takes the request branch.
                            mSearchPending = false;
                            searchEverywhere(mCurrentQuery);
                        }
                    }
                });
    }

    /**
     * Loads page 1 of a channel's videos and records the channel so that later pages know which
     * one to request.
     */
    public void getVideosForChannel(@NonNull final Channel channel) {
        mLoadedChannel = channel;
        mRepository.getChannelVideos(channel.getId(), 1, Constants.PAGE_SIZE)
                .map(new Func1<List<Video>, List<PlaylistItem>>() {
                    @Override
                    public List<PlaylistItem> call(List<Video> videos) {
                        List<PlaylistItem> result = new ArrayList<>();
                        for (Video video : videos) {
                            result.add(new PlaylistItem(video));
                        }
                        return result;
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
                        if (mPlaylistView.get() != null) {
                            mPlaylistView.get().onVideosLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> videos) {
                        if (mPlaylistView.get() != null) {
                            // Page 1 is reported here because this request always starts at the
                            // first page.
                            mPlaylistView.get().onVideosLoaded(mLoadedChannel, videos, 1);
                        }
                    }
                });
    }

    /**
     * The page number is passed through unchanged, and the result is delivered with that same page
     * number.
     */
    public void getNextVideosForChannel(@NonNull final Integer page) {
        mRepository.getChannelVideos(mLoadedChannel.getId(), page, Constants.PAGE_SIZE)
                .map(new Func1<List<Video>, List<PlaylistItem>>() {
                    @Override
                    public List<PlaylistItem> call(List<Video> videos) {
                        List<PlaylistItem> result = new ArrayList<>();
                        for (Video video : videos) {
                            result.add(new PlaylistItem(video));
                        }
                        return result;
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
                        if (mPlaylistView.get() != null) {
                            mPlaylistView.get().onVideosLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> videos) {
                        if (mPlaylistView.get() != null) {
                            mPlaylistView.get().onVideosLoaded(mLoadedChannel, videos, page);
                        }
                    }
                });
    }

    /**
     * Runs a search whose first page lists matching channels ahead of matching videos. If channels
     * are not cached yet, the query is stored and a channel load is started instead, and that load
     * replays the search when it finishes.
     */
    public void searchEverywhere(@NonNull final String query) {
        mCurrentQuery = query;
        mPlaylistManager.getPlaylist();
        if (mChannels.isEmpty()) {
            mSearchPending = true;
            getChannels();
        } else {
            // matching channels first, then matching videos
            final List<PlaylistItem> items = new ArrayList<>();
            searchInChannels(query, items);
            // Videos are searched only within channels that have videos, and the two empty lists
            // add no further filters.
            mRepository.searchVideos(query, mAllChannelIds, Collections.<String>emptyList(), Collections.<String>emptyList(), 1, Constants.PAGE_SIZE)
                    .map(new Func1<List<Video>, List<PlaylistItem>>() {
                        @Override
                        public List<PlaylistItem> call(List<Video> videos) {
                            for (Video video : videos) {
                                items.add(new PlaylistItem(video));
                            }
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
                            if (mPlaylistView.get() != null) {
                                mPlaylistView.get().onSearchError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(List<PlaylistItem> searchResults) {
                            if (mPlaylistView.get() != null) {
                                mPlaylistView.get().onSearchResults(searchResults, 1);
                            }
                        }
                    });
        }
    }

    /**
     * Fetches a later page of the last query. These pages contain only videos, because channel
     * matches appear on page 1 only.
     */
    public void getNextResults(final int page) {
        mRepository.searchVideos(mCurrentQuery, mAllChannelIds, Collections.<String>emptyList(), Collections.<String>emptyList(), page, Constants.PAGE_SIZE)
                .map(new Func1<List<Video>, List<PlaylistItem>>() {
                    @Override
                    public List<PlaylistItem> call(List<Video> videos) {
                        List<PlaylistItem> result = new ArrayList<>();
                        for (Video video : videos) {
                            result.add(new PlaylistItem(video));
                        }
                        return result;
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
                        if (mPlaylistView.get() != null) {
                            mPlaylistView.get().onSearchError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> videos) {
                        if (mPlaylistView.get() != null) {
                            mPlaylistView.get().onSearchResults(videos, page);
                        }
                    }
                });
    }

    public void savePlaylist() {
        mPlaylistManager.savePlaylist();
    }

    private void searchInChannels(@NonNull String query, List<PlaylistItem> items) {
        for (Channel channel : mChannels) {
            // Case-insensitive substring match on the name, using the default locale's lowercase.
            // Channels with no videos can also match.
            if (channel.getName().toLowerCase().contains(query.toLowerCase())) {
                items.add(new PlaylistItem(channel));
            }
        }
    }

    /**
     * Finds the first channel whose name matches exactly and switches it in or out of the
     * playlist. It then reloads that channel's first page of videos. The view's update call
     * happens before the playlist changes, and nothing is saved here, so the caller must call
     * savePlaylist. When no name matches, the playlist is left unchanged.
     */
    public void toggleChannelSelection(String channelName) {
        Playlist playlist = mPlaylistManager.getPlaylist();

        if (mPlaylistView.get() != null) {
            mPlaylistView.get().updatePlaylist(playlist);
        }

        for (Channel channel : mChannels) {
            if (channel.getName().equals(channelName)) {
                int channelId = channel.getId();
                // Clearing both per-video lists means that toggling a channel discards any
                // individual video picks made for it.
                playlist.clearChannelExcludedVideos(channelId);
                playlist.clearChannelIncludedVideos(channelId);
                if (!playlist.getChannels().contains(channelId)) {
                    playlist.addChannel(channelId);
                } else {
                    playlist.removeChannel(channelId);
                }

                getVideosForChannel(channel);
                break;
            }
        }
    }
}
