/*
 * Loads a channel's videos one page at a time from the repository, filters them against the
 * locally stored playlist, and reports the outcome to a list view held through a weak reference.
 * It also saves watched videos to history and removes videos from the playlist. Each fetch runs
 * the repository call and the filtering on the IO scheduler and delivers the result on the Android
 * main thread. There, a filtered page that came out empty even though the server sent videos
 * triggers a request for the next page. initialize must run before any fetch or removal, because
 * every callback dereferences mVideoListView. The video passed to the constructor is filtered out
 * of every page.
 */
package com.melvizo.youtubekids.video.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.history.HistoryManager;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.video.list.IVideoListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A presenter that handles the Video List.
 *
 */

public class RelatedVideosPresenter {

    /**
     * Filled by the injection call in the constructor, so these are usable as soon as the object
     * exists.
     */
    @Inject
    YoutubeKidsRepository mRepository;
    @Inject
    PlaylistManager mPlaylistManager;
    @Inject
    HistoryManager mHistoryManager;

    /**
     * Held weakly so the presenter does not keep the view alive; get() may return null after the
     * view is gone, which is why every callback checks it first.
     */
    private WeakReference<IVideoListView> mVideoListView;
    /**
     * Read only by isDuplicate; when null, no video counts as a duplicate.
     */
    private Video mFirstVideo;

    /**
     * Default constructor.
     *
     * @param context The application's context
     * @param video   The first video, left out of the related videos as a duplicate
     */
    public RelatedVideosPresenter(@NonNull Context context, Video video) {
        ((YoutubeKidsApp) context.getApplicationContext()).getRepositoryComponent().inject(this);
        mFirstVideo = video;
    }

    /**
     * Initialize the {@link RelatedVideosPresenter} and bind it to the view.
     *
     * @param videoListView a {@link IVideoListView} that handles the playlist
     */
    public void initialize(@NonNull IVideoListView videoListView) {
        // Until this runs, mVideoListView is null and any callback would throw a
        // NullPointerException.
        mVideoListView = new WeakReference<>(videoListView);
    }

    /**
     * Add a video to the history manager and save it.
     *
     * @param video to store
     */
    public void addVideoToHistory(Video video) {
        mHistoryManager.getHistory().addVideoToHistory(video);
        // History is saved after each single addition, not in batches.
        mHistoryManager.saveHistory();
    }

    /**
     * Retrieve a List of {@link com.melvizo.youtubekids.internal.model.Video} from the
     * repository filtered based on the local playlist.
     *
     * @param channelId Used to determine if the video in the response comes from a super approved
     *                  channel
     */
    public void getVideosFromChannel(@NonNull final Integer channelId) {

        // Page numbering starts at 0 for the first request.
        Observable<List<Video>> videoObservable = mRepository.getChannelVideos(channelId, 0, Constants.PAGE_SIZE);

        // Read once on the calling thread; the filter later runs on the IO thread against this
        // same Playlist object.
        final Playlist playlist = mPlaylistManager.getPlaylist();

        // A one-element array lets the map function, which runs on the IO thread, hand the
        // unfiltered count to onNext, since captured locals must be final.
        final int[] responseSize = new int[1];

        videoObservable.map(new Func1<List<Video>, List<PlaylistItem>>() {
            @Override
            public List<PlaylistItem> call(List<Video> videos) {
                // The raw size is recorded before filtering so handleVideoResponse can tell a page
                // the server sent empty apart from a page whose videos were all filtered out. A
                // null list still reaches the filter, whose loop throws, so the failure ends in
                // onError.
                responseSize[0] = videos == null ? 0 : videos.size();
                return getFilteredPlaylistItems(videos, playlist, channelId);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistItem>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mVideoListView.get() != null) {
                            // Only the exception message reaches the view, and it may be null.
                            mVideoListView.get().onVideosLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> videos) {
                        // Page 0 tells the view this is the first page.
                        handleVideoResponse(channelId, videos, responseSize[0], 0);
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }
                });
    }

    /**
     * Retrieve a List of {@link com.melvizo.youtubekids.internal.model.Video} from
     * the repository filtered based on the local playlist.
     *
     * @param channelId Used to determine if the video in the response comes from a super approved
     *                  channel
     * @param page      The page to request
     */
    public void getNextVideos(@NonNull final Integer channelId,
                              @NonNull final Integer page) {

        final Playlist playlist = mPlaylistManager.getPlaylist();

        Observable<List<Video>> videoObservable = mRepository.getChannelVideos(channelId, page,
                Constants.PAGE_SIZE);

        final int[] responseSize = new int[1];

        videoObservable.map(new Func1<List<Video>, List<PlaylistItem>>() {
            @Override
            public List<PlaylistItem> call(List<Video> videos) {
                responseSize[0] = videos == null ? 0 : videos.size();
                return getFilteredPlaylistItems(videos, playlist, channelId);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistItem>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mVideoListView.get() != null) {
                            mVideoListView.get().onVideosLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistItem> videos) {
                        // Passes the requested page, so an automatic skip ahead reports the page
                        // that was actually loaded.
                        handleVideoResponse(channelId, videos, responseSize[0], page);
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }
                });

    }

    /**
     * Routes one filtered page to the view. If any items are left, it calls onVideosLoaded. If
     * none are left but the server sent videos, it fetches the next page. If the server sent
     * nothing, it reports onVideosEmpty. For example, page 2 returns 20 videos that are all
     * excluded, so data is empty with responseSize 20 and page 3 is requested. Page 3 returns 0
     * videos, so onVideosEmpty fires. A null data list does nothing, but the filter never returns
     * null.
     */
    private void handleVideoResponse(Integer channelId, List<PlaylistItem> data,
                                     int responseSize, int page) {

        if (data != null && data.size() > 0) {
            if (mVideoListView.get() != null) {
                mVideoListView.get().onVideosLoaded(data, page);
            }
        } else if (data != null && data.size() == 0) {
            // Empty response, perform next request
            if (responseSize > 0) {
                getNextVideos(channelId, page + 1);
            } else {
                if (mVideoListView.get() != null) {
                    mVideoListView.get().onVideosEmpty();
                }
            }
        }
    }

    /**
     * Removes the video from the playlist
     */
    public void removeVideo(@NonNull final Video video) {

        final Playlist playlist = mPlaylistManager.getPlaylist();

        // An unconfigured playlist has no channel list yet, so it must first be built from the
        // server before the exclusion can be recorded.
        if (playlist.isConfigured()) {
            removeVideoFromConfiguredPlaylist(video, playlist);

        } else {
            configurePlaylistAndRemoveVideo(playlist, video);
        }

    }

    /**
     * In an unconfigured playlist, every non-duplicate video passes. In a configured one, if the
     * channel is approved and has no per-video exclusions, every non-duplicate passes; otherwise
     * each video must pass isValidVideo. For example, an approved channel that has an exclusion
     * list sends all of its videos through isValidVideo.
     */
    @NonNull
    private List<PlaylistItem> getFilteredPlaylistItems(List<Video> videos,
                                                        Playlist localPlaylist,
                                                        @NonNull Integer channelId) {

        List<PlaylistItem> filteredItems = new ArrayList<>();
        boolean isEndorsed = localPlaylist.getChannels().contains(channelId);
        boolean isChannelExcluded = localPlaylist.getChannelsForExcludedVideos().contains
                (channelId);
        // Both flags depend only on channelId, so they are computed once for the whole page rather
        // than per video.
        boolean canRemoveDuplicate = isEndorsed && !isChannelExcluded;

        for (final Video video : videos) {

            if (!localPlaylist.isConfigured()) {
                if (!isDuplicate(video)) {
                    filteredItems.add(new PlaylistItem(video));
                }
            } else {
                if (canRemoveDuplicate && !isDuplicate(video)) {
                    filteredItems.add(new PlaylistItem(video));
                } else {
                    if (isValidVideo(video, localPlaylist)) {
                        filteredItems.add(new PlaylistItem(video));
                    }
                }
            }
        }

        return filteredItems;
    }

    /**
     * The exclusion list takes precedence: when it is non-empty, any video not on it is valid.
     * Only when it is missing or empty is the inclusion list used, and then a video must be on
     * that list. With neither list, the video is invalid. For example, with exclusions [a, b],
     * video c is valid and a is not. With no exclusions and inclusions [c], video c is valid and d
     * is not. The lookup uses the video's own channel id, not the requested one.
     */
    private boolean isValidVideo(Video video, Playlist localPlaylist) {

        boolean isValid =
                false;

        List<String> excludeList = localPlaylist.getChannelExcludedVideos(video.getChannelId());
        if (excludeList != null && !excludeList.isEmpty()) {
            isValid = !excludeList.contains(video.getYoutubeId());
        } else {
            List<String> includedList = localPlaylist.getChannelIncludedVideos(video.getChannelId
                    ());
            if (includedList != null && !includedList.isEmpty()) {
                isValid = includedList.contains(video.getYoutubeId());
            }
        }

        return isValid && !isDuplicate(video);
    }

    private boolean isDuplicate(Video video) {
        // Compares YouTube ids, so an equal video built from a different object still counts as
        // the duplicate.
        return mFirstVideo != null && video != null && mFirstVideo.getYoutubeId().equals(video
                .getYoutubeId());
    }

    /**
     * removeIncludedVideo returning false means the video was not in the chosen list, so an
     * exclusion is added instead. When the removal succeeds and leaves the channel's included list
     * empty, that channel's entry is cleared. The save happens before the view is told about the
     * removal.
     */
    private void removeVideoFromConfiguredPlaylist(@NonNull Video video, Playlist localPlaylist) {
        // Cool, already configured. Take it out of the chosen videos, or add a new exclusion, and save!
        if (!localPlaylist.removeIncludedVideo(video.getChannelId(), video.getYoutubeId())) {
            localPlaylist.addExcludedVideo(video.getChannelId(), video.getYoutubeId());
        } else if (localPlaylist.getChannelIncludedVideos(video.getChannelId()).isEmpty()) {
            localPlaylist.clearChannelIncludedVideos(video.getChannelId());
        }
        mPlaylistManager.savePlaylist();

        if (mVideoListView.get() != null) {
            mVideoListView.get().onVideoRemoved(video);
        }
    }

    /**
     * Fetches every approved channel, adds each one to the playlist, records the channel count and
     * then the exclusion, and saves. All of these playlist changes happen in onNext on the main
     * thread. On failure, the playlist is left untouched and the view gets the load-error
     * callback.
     */
    private void configurePlaylistAndRemoveVideo(final Playlist localPlaylist,
                                                 final Video videoToRemove) {

        mRepository.getChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Channel>>() {
                    @Override
                    public void onCompleted() {
                        //Do Nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null", because Log.e
                        // needs a message.
                        Log.e("RelatedVideoPresenter", String.valueOf(e.getMessage()));
                        if (mVideoListView.get() != null) {
                            mVideoListView.get().onVideosLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<Channel> channels) {
                        // Get the Channel ID from the video
                        int videoChannelId = videoToRemove.getChannelId();

                        // Add all of the Approved Channels to the cache Object
                        for (Channel channel : channels) {
                            int channelId = channel.getId();
                            localPlaylist.addChannel(channelId);
                        }

                        // The count is the size of the server list, not of the playlist's channel
                        // set after the adds.
                        localPlaylist.setChannelCount(channels.size());
                        // Add the video to the excluded list.
                        localPlaylist.addExcludedVideo(videoChannelId, videoToRemove.getYoutubeId());

                        mPlaylistManager.savePlaylist();

                        if (mVideoListView.get() != null) {
                            mVideoListView.get().onVideoRemoved(videoToRemove);
                        }

                    }
                });
    }

}
