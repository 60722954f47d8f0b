/*
 * Wires the onboarding screens to the repository, the lock manager and the playlist manager, which
 * Dagger injects when the presenter is built. The lock code and playlist are changed in memory
 * while the user moves through the flow, and saveSetUp is what writes them out at the end.
 * getChannels loads the channel list off the main thread and delivers the result, or an error
 * message, to the given view on the main thread.
 */
package com.melvizo.youtubekids.onboarding;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.onboarding.ui.fragments.channels.IChannelsView;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.security.LockManager;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for onboarding flow. Works with the repository, the lock manager and the
 * playlist manager.
 */
public class OnboardingPresenter {

    @Inject
    YoutubeKidsRepository mRepository;

    @Inject
    LockManager mLockManager;

    @Inject
    PlaylistManager mPlaylistManager;

    /**
     * Playlist taken from the manager once, at construction; isPlaylistEmpty and setAllChannels
     * work on this instance, while getChannels asks the manager for the playlist again each time.
     */
    private Playlist mPlaylist;

    public OnboardingPresenter(@NonNull Context context) {

        ((YoutubeKidsApp) context.getApplicationContext()).getRepositoryComponent().inject(this);
        // Must run after inject, because mPlaylistManager is null until the component fills it in.
        mPlaylist = mPlaylistManager.getPlaylist();
    }

    /**
     * Save Lock code
     */
    public void saveSecurityCode(@NonNull String code) {
        mLockManager.setLockCode(code);
    }

    public void savePlaylist() {

    }

    /**
     * Load channels for content browsing and store their count in the playlist.
     */
    public void getChannels(@NonNull final IChannelsView view) {

        // Work runs on the io scheduler and callbacks are delivered on the Android main thread, so
        // the view methods can touch widgets directly.
        mRepository.getChannels()
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Subscriber<List<Channel>>() {
                       @Override
                       public void onCompleted() {
                           // Nothing related to view to do
                       }

                       @Override
                       public void onError(Throwable e) {
                           // Only the message text reaches the view, which may be null for
                           // exceptions created without one.
                           view.onChannelsLoadError(e.getMessage());
                       }

                       @Override
                       public void onNext(List<Channel> channels) {
                           // Stores the count before handing the list to the view. For example, 12
                           // loaded channels give a channel count of 12.
                           mPlaylistManager.getPlaylist().setChannelCount(channels.size());
                           view.onChannelsLoaded(channels);
                       }
                   });
    }

    public boolean isPlaylistEmpty() {
        return mPlaylist.isEmpty();
    }

    public void setAllChannels(List<Channel> channels) {
        mPlaylist.updateFullChannelList(channels);
    }

    /**
     * Persists both parts of the setup; the activity calls this once, when the last page is
     * finished.
     */
    public void saveSetUp() {
        mLockManager.saveLockCode();
        mPlaylistManager.savePlaylist();
    }
}
