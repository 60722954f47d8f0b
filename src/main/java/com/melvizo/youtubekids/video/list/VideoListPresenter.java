/*
 * Loads the channel and video lists for the list screen and filters them against the playlist
 * selection. getChannels fetches channels on an IO thread, keeps those the playlist allows and
 * reports them on the main thread. getVideos then fetches page 1 and getNextVideos fetches later
 * pages, both turning videos into playlist items and dropping those the playlist rejects. Channel
 * ids and the included and excluded video lists are cached between calls until invalidateChannels
 * clears them. initialize must run before any request, since it supplies the views and the
 * playlist used for filtering.
 */
package com.melvizo.youtubekids.video.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.onboarding.ui.fragments.channels.IChannelsView;
import com.melvizo.youtubekids.playlist.PlaylistManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoListPresenter {

    @Inject
    YoutubeKidsRepository mRepository;
    @Inject
    PlaylistManager mPlaylistManager;

    /**
     * Views are held weakly so a pending request does not keep the fragment alive; callbacks check
     * for a cleared reference before use.
     */
    private WeakReference<IVideoListView> mVideoListView;
    private WeakReference<IChannelsView> mChannelView;

    private Subscription mVideosSubscription;
    private Subscription mChannelSubscription;

    /**
     * Holds the last channel list delivered to the view; when the playlist is not configured,
     * these channels' ids are the ones queried for videos.
     */
    private List<Channel> mChannels = new ArrayList<>();

    private boolean mTrending;
    private Playlist mPlaylist;
    private List<String> mExcludedVideos;
    private List<String> mIncludedVideos;
    /**
     * A null value marks the cache as stale, and the next video request rebuilds it together with
     * the included and excluded video lists.
     */
    private List<Integer> mChannelIds;

    public VideoListPresenter(@NonNull Context context, boolean trending) {
        ((YoutubeKidsApp) context.getApplicationContext()).getRepositoryComponent().inject(this);
        mTrending = trending;
    }

    void initialize(@NonNull IVideoListView view, @NonNull IChannelsView channelView) {
        this.mVideoListView = new WeakReference<>(view);
        this.mChannelView = new WeakReference<>(channelView);
        // Results are filtered against this playlist snapshot for the presenter's lifetime, while
        // getChannels and getNextVideos also read the manager's current playlist for other steps.
        this.mPlaylist = mPlaylistManager.getPlaylist();
    }

    public void invalidateChannels(){
        mChannelIds = null;
    }

    void getVideos() {
        if(mChannelIds == null) {
            mChannelIds = getValidChannelIds(mPlaylist);
            mIncludedVideos = mPlaylist.getIncludedVideos();
            mExcludedVideos = mPlaylist.getExcludedVideos();
        }
        // With no channel ids, an empty page 1 is reported without any request, so the view shows
        // its empty state. For example, this happens after getChannels has cleared the ids for a
        // configured playlist that selects nothing.
        if(mChannelIds.size() == 0) {
            if(mVideoListView.get() != null) {
                mVideoListView.get().onVideosLoaded(new ArrayList<PlaylistItem>(), 1);
            }
            return;
        }
        mVideosSubscription  = mRepository
                .getFilteredVideos(mChannelIds, mIncludedVideos, mExcludedVideos, 1, Constants.PAGE_SIZE, mTrending)
                .map(new Func1<List<Video>, List<PlaylistItem>>() {
                    @Override public List<PlaylistItem> call(List<Video> videos) {
                        return transformVideosToPlaylistItems(videos);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistItem>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        if (mVideoListView.get() != null) {
                            mVideoListView.get().onVideosLoadError(error.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> items) {
                        // The unfiltered size is kept so handleVideoResponse can tell a page whose
                        // videos were all filtered out from one the repository returned empty.
                        int responseSize = items != null ? items.size() : 0;
                        Log.d("TRENDING", ": -> "+items.size());
                        handleVideoResponse(getFilteredPlaylistItems(items, mPlaylist), responseSize, 1);
                    }

                });
    }

    private void handleVideoResponse(List<PlaylistItem> items, int responseSize, int page) {
        // Example: on page 1, ten videos that are all rejected give empty items with responseSize
        // 10, so page 2 is fetched. If page 2 returns nothing, responseSize is 0 and the page is
        // above 1, so an empty page 2 goes to the view. If page 1 itself returns nothing,
        // onVideosEmpty is called instead.
        if (items != null && (items.size() > 0 || responseSize == 0 && page > 1)){ // an empty later page ends the list
            Log.d("TRENDING", ": handle "+items.size());
            if (mVideoListView.get() != null) {
                mVideoListView.get().onVideosLoaded(items, page);
            }
        } else if (items != null && items.size() == 0) {
            // everything on this page was filtered out, try the next one
            if (responseSize > 0) {
                // Each fully filtered page triggers another request, so fetching continues page by
                // page until a page has a kept video or comes back empty.
                getNextVideos(page + 1);
            } else {
                if(mVideoListView.get() != null)
                    mVideoListView.get().onVideosEmpty();
            }
        }
    }

    void getNextVideos(final int page) {
        // Unlike getVideos, a stale cache is rebuilt here from the manager's current playlist,
        // while the results below are still filtered against mPlaylist.
        Playlist playlist = mPlaylistManager.getPlaylist();
        if(mChannelIds == null){
            mChannelIds = getValidChannelIds(playlist);
            mIncludedVideos = playlist.getIncludedVideos();
            mExcludedVideos = playlist.getExcludedVideos();
        }
        // Each request replaces the stored subscription, so cancelActiveSubscriptions only reaches
        // the latest one.
        mVideosSubscription  = mRepository
                .getFilteredVideos(mChannelIds, mIncludedVideos, mExcludedVideos, page, Constants.PAGE_SIZE, mTrending)
                .map(new Func1<List<Video>, List<PlaylistItem>>() {
                    @Override public List<PlaylistItem> call(List<Video> videos) {
                        return transformVideosToPlaylistItems(videos);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistItem>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        if (mVideoListView.get() != null) {
                            mVideoListView.get().onVideosLoadError(error.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> items) {

                        int responseSize = items != null ? items.size() : 0;

                        // The page number is carried through so the view can tell later pages from
                        // the first.
                        handleVideoResponse(getFilteredPlaylistItems(items, mPlaylist), responseSize, page);
                    }

                });
    }

    public void getChannels(){

        Observable<List<Channel>> channelObservable = mRepository.getChannels();

        // Allowed ids come from the manager's current playlist, while the other checks below use
        // mPlaylist.
        final List<Integer> validChannels = getValidChannelIds(mPlaylistManager.getPlaylist());
        final Set<Integer> excludedChannelIds = mPlaylist.getChannelsForExcludedVideos();

        if(validChannels.size() == 0 && mPlaylist.isConfigured()){ // until it is configured every channel is valid
            // This short path clears the cached channels and ids, leaving an empty id list rather
            // than null, so the getVideos call triggered by the empty result reports an empty page
            // instead of rebuilding the ids.
            if(mChannelView == null) return;
            if(mChannels != null) mChannels.clear();
            if(mChannelIds != null) mChannelIds.clear();
            ArrayList<Channel> emptyChannels = new ArrayList<>();
            IChannelsView iChannelsView = mChannelView.get();
            if(iChannelsView != null) iChannelsView.onChannelsLoaded(emptyChannels);
           return;
        }

        mChannelSubscription = channelObservable.map(new Func1<List<Channel>, List<Channel>>() {
            @Override
            public List<Channel> call(List<Channel> channels) {
                List<Channel> validatedChannels = new ArrayList<>();
                for(Channel channel:channels){
                    // A channel passes if the playlist is unconfigured or selects it and none of
                    // its videos are excluded. A channel with excluded videos skips the selection
                    // check and passes only when fewer of its videos are excluded than it has: 3
                    // of 12 keeps it, 12 of 12 drops it.
                    if((!mPlaylist.isConfigured() || validChannels.contains(channel.getId())) && !excludedChannelIds.contains(channel.getId())){
                        validatedChannels.add(channel);
                    }else if(excludedChannelIds.contains(channel.getId())){
                        // keep the channel only if some of its videos are still allowed
                        List<String> channelExcludedVideos = mPlaylist.getChannelExcludedVideos(channel.getId());
                        if(channelExcludedVideos != null && channelExcludedVideos.size() < channel.getVideoCount())
                            validatedChannels.add(channel);
                    }
                }
                return validatedChannels;
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<Channel>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {
                if(mChannelView.get() != null) {
                    mChannelView.get().onChannelsLoadError(error.getMessage());
                }
            }

            @Override
            public void onNext(List<Channel> channels) {
                if(mChannelView.get() != null) {
                    // mChannels is replaced before the view callback because the view may call
                    // getVideos right away, and with an unconfigured playlist that call builds its
                    // ids from mChannels.
                    mChannels.clear();
                    mChannels.addAll(channels);
                    Playlist playlist =  mPlaylistManager.getPlaylist();
                    playlist.setChannelCount(mChannels.size());
                    // The playlist's channel count is always updated, but its full channel list is
                    // updated only when the playlist is configured with every channel selected.
                    if (playlist.isConfigured() && playlist.isAllChannelsSelected()) {
                        playlist.updateFullChannelList(mChannels);
                    }
                    mChannelView.get().onChannelsLoaded(channels);
                }
            }
        });
    }

    /**
     * For a configured playlist the ids are its fully selected channels, followed by those with
     * excluded videos and those with included videos, so one id can appear more than once.
     * Otherwise they are the ids of the last loaded channels, which is empty before any load.
     */
    @NonNull
    private List<Integer> getValidChannelIds(Playlist playlist) {
        List<Integer> channelIds = new ArrayList<>();

        if(playlist.isConfigured()) {
            for (Integer channelId : playlist.getChannels()) {
                channelIds.add(channelId);
            }
            for (Integer channelId : playlist.getChannelsForExcludedVideos()) {
                channelIds.add(channelId);
            }
            for (Integer channelId : playlist.getChannelsForIncludedVideos()) {
                channelIds.add(channelId);
            }
        }else{
            for (Channel channel: mChannels) {
                channelIds.add(channel.getId());
            }
        }
        return channelIds;
    }

    /**
     * With an unconfigured playlist every item is kept; otherwise each item's video must pass
     * isValidVideo.
     */
    @NonNull
    private List<PlaylistItem> getFilteredPlaylistItems(List<PlaylistItem> items, Playlist playlist) {
        List<PlaylistItem> filteredItems = new ArrayList<>();
        for(PlaylistItem item:items) {
            if(!playlist.isConfigured()) {
                filteredItems.add(item);
                continue;
            }

            if (isValidVideo(item.getVideo(), playlist)){
                Log.d("TRENDING", "is valid video: ");
                filteredItems.add(item);
            }
        }
        Log.d("TRENDING", "FILTER: "+filteredItems.size());
        return filteredItems;
    }

    /**
     * Checks run in order. A fully selected channel accepts every video. Failing that, a non-empty
     * excluded list for the channel accepts all but those ids, and failing that, a non-empty
     * included list accepts only those ids. A channel with neither list is rejected. For example,
     * an excluded list of [a] accepts b, while an included list of [a] rejects b.
     */
    private boolean isValidVideo(Video video, Playlist playlist){
        if(playlist.getChannels().contains(video.getChannelId())){
            Log.d("TRENDING", ":fully selected channel ");

            return true;

        }
        else{

            List<String> channelExcludedVideos = playlist.getChannelExcludedVideos(video.getChannelId());
            if(channelExcludedVideos != null && !channelExcludedVideos.isEmpty()){
                Log.d("TRENDING", ":ELSE EXCLUDED fully selected channel "+!channelExcludedVideos.contains(video.getYoutubeId()));
                return !channelExcludedVideos.contains(video.getYoutubeId());
            }
            List<String> channelIncludedVideos = playlist.getChannelIncludedVideos(video.getChannelId());
            if(channelIncludedVideos != null && !channelIncludedVideos.isEmpty()){
                Log.d("TRENDING", ":ELSE includedVideos fully selected channel "+channelIncludedVideos.contains(video.getYoutubeId()));

                return channelIncludedVideos.contains(video.getYoutubeId());
            }
            return false;
        }
    }

    private List<PlaylistItem> transformVideosToPlaylistItems(Collection<Video> videos) {
        List<PlaylistItem> items = new ArrayList<>();
        Log.d("TRENDING", "transformVideosToPlaylistItems: "+videos.size());
        for (Video video : videos) {
            items.add(new PlaylistItem(video));
        }
        return items;
    }

    /**
     * Called from the fragment's pause; checking isUnsubscribed skips requests that have already
     * ended.
     */
    void cancelActiveSubscriptions() {
        if (mVideosSubscription != null && !mVideosSubscription.isUnsubscribed()) {
            mVideosSubscription.unsubscribe();
        }

        if (mChannelSubscription != null && !mChannelSubscription.isUnsubscribed()) {
            mChannelSubscription.unsubscribe();
        }
    }

}
