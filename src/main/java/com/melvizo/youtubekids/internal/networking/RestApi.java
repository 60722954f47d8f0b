/*
 * Declares the backend operations the app uses: paged video listings filtered by channel and
 * YouTube ids, paged videos of one channel, the channel list, and paged search. Each result
 * arrives as an RxJava Observable.
 */
package com.melvizo.youtubekids.internal.networking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Video;

import java.util.List;

import rx.Observable;

/*
 *  The REST entry point to be used to communicate with the backend services.
 */
public interface RestApi {

    /**
     * Trending is optional, and the RestManager implementation treats null as false.
     */
    Observable<List<Video>> getFilteredVideos(@NonNull List<Integer> channelIds, @NonNull List<String> includedYoutubeIds, @NonNull List<String> excludedYoutubeIds,
                                              @NonNull Integer page, @NonNull Integer pageSize, @Nullable Boolean trending);

    Observable<List<Video>> getChannelVideos(@NonNull Integer channelId, @NonNull Integer page, @NonNull Integer pageSize);

    Observable<List<Channel>> getChannels();

    Observable<List<Video>> searchVideos(@NonNull String query, @NonNull List<Integer> channelIds, @NonNull List<String> includedYoutubeIds,
                                                @NonNull List<String> excludedYoutubeIds, @NonNull Integer page, @NonNull Integer pageSize);
}
