/*
 * Builds the watched-video list shown by HistoryFragment, with each item labelled by its channel
 * name. getHistoryItems fetches all channels from the repository on an io thread and keeps those
 * the playlist allows. It then records their id-to-name pairs in mChannels on the main thread, and
 * only after that starts getHistoryVideos. That step filters the stored watched videos the same
 * way, wraps each one in a HistoryItem and fills in its name from mChannels. Results and
 * channel-load errors reach the view through the weak reference set by initialize, which must run
 * before getHistoryItems.
 */
package com.melvizo.youtubekids.history;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.History;
import com.melvizo.youtubekids.internal.model.HistoryItem;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.utils.FilterUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class HistoryPresenter {

  @Inject
  HistoryManager mHistoryManager;
  @Inject
  YoutubeKidsRepository mRepository;
  @Inject
  PlaylistManager mPlaylistManager;

  private WeakReference<HistoryFragment> mHistoryFragment;
  /**
   * Maps channel id to name and is read by getChannelName. Entries build up across calls, and a
   * later load overwrites the name for an id that is already present.
   */
  private HashMap<Integer, String> mChannels;

  public HistoryPresenter(@NonNull Context context) {
    ((YoutubeKidsApp) context.getApplicationContext()).getRepositoryComponent().inject(this);
    mChannels = new HashMap<Integer, String>();
  }

  /**
   * Initializes current instance to listen mView interface reference (HistoryFragment).
   *
   * @param fragment mView interface reference
   */
  public void initialize(@NonNull HistoryFragment fragment) {
    // Held weakly so a destroyed fragment can still be collected while a load is in flight; each
    // callback checks get() for null and drops its result in that case.
    mHistoryFragment = new WeakReference<>(fragment);
  }

  /**
   * Returns the stored History.
   *
   * @return History
   */
  public History getHistory() {
    return mHistoryManager.getHistory();
  }

  /**
   * Loads the Channel names and then the list of items containing the Videos
   * from History with their corresponding Channel name.
   */
  public void getHistoryItems() {
    // Read once on the calling thread and captured by both filters, so channels and videos are
    // judged against the same Playlist object.
    final Playlist playlist = mPlaylistManager.getPlaylist();
    mRepository.getChannels()
        .flatMapIterable(new Func1<List<Channel>, Iterable<Channel>>() {
          @Override
          public Iterable<Channel> call(List<Channel> channels) {
            return channels;
          }
        })
        .filter(new Func1<Channel, Boolean>() {
          @Override
          public Boolean call(Channel channel) {
            // An unconfigured playlist lets every channel through; otherwise FilterUtils decides.
            return !playlist.isConfigured() || FilterUtils.isValidChannel(channel, playlist);
          }
        })
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<Channel>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            if (mHistoryFragment.get() != null) {
              mHistoryFragment.get().onError(e.getMessage());
            }
          }

          @Override
          public void onNext(List<Channel> channels) {
            for (Channel channel : channels) {
              mChannels.put(channel.getId(), channel.getName());
            }

            // Videos are loaded only once mChannels holds the names, so getChannelName can resolve
            // them. If the channel load fails, onNext never runs and no videos are loaded.
            getHistoryVideos(playlist);
          }
        });
  }

  /**
   * Loads the Videos from History that match the Playlist filter.
   */
  private void getHistoryVideos(final Playlist playlist) {
    // Observable.just reads the history immediately on the calling thread, which is the main
    // thread because this runs from onNext. subscribeOn moves only the filtering and mapping that
    // follow.
    Observable<List<Video>> videoObservable = Observable.just(mHistoryManager.getHistory().getWatchedVideos());
    videoObservable.flatMapIterable(new Func1<List<Video>, Iterable<Video>>() {
      @Override
      public Iterable<Video> call(List<Video> listItems) {
        return listItems;
      }
    })
        .filter(new Func1<Video, Boolean>() {
          @Override
          public Boolean call(Video video) {
            return !playlist.isConfigured() || FilterUtils.isValidVideo(video, playlist);
          }
        })
        .map(new Func1<Video, HistoryItem>() {
          @Override
          public HistoryItem call(Video video) {
            return new HistoryItem(video);
          }
        })
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<HistoryItem>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onNext(List<HistoryItem> items) {
            for (HistoryItem historyItem : items) {
              // A video whose channel id has no entry in mChannels, for example one whose channel
              // the playlist rejected, gets a null channel name.
              historyItem.setChannelName(getChannelName(historyItem));
            }

            if (mHistoryFragment.get() != null) {
              mHistoryFragment.get().onVideosLoaded(items);
            }
          }
        });
  }

  private String getChannelName(HistoryItem item) {
    return mChannels.get(item.getVideo().getChannelId());
  }
}
