/*
 * Wraps a RestManager and forwards every RestApi call to it unchanged, giving callers a single
 * entry point. Each repository instance builds its own RestManager, and with it its own OkHttp
 * client, cookie store and cache handle.
 */
package com.melvizo.youtubekids.internal.networking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Video;

import java.util.List;

import rx.Observable;

/*
 * Repository class to generalize communications with the backend services.
 */
public class YoutubeKidsRepository implements RestApi {

    private RestManager mRestManager;

    public YoutubeKidsRepository(@NonNull Context context, @NonNull String baseUrl, @NonNull String apiClientId, @NonNull String apiClientSecret) {
        // Construction builds the whole HTTP stack, so reuse one repository rather than creating
        // one per request. Separate instances all point at the same cache directory.
        mRestManager = new RestManager(context, baseUrl, apiClientId, apiClientSecret);
    }

    @Override
    public Observable<List<Video>> getFilteredVideos(List<Integer> channelIds, @NonNull List<String> includedYoutubeIds, @NonNull List<String> excludedYoutubeIds,
                                                     @NonNull Integer page, @NonNull Integer pageSize, @Nullable Boolean trending) {
        // Trending is passed through as given, and RestManager turns null into false.
        return mRestManager.getFilteredVideos(channelIds, includedYoutubeIds, excludedYoutubeIds, page, pageSize, trending);
    }

    @Override
    public Observable<List<Video>> getChannelVideos(@NonNull Integer channelId, @NonNull Integer page, @NonNull Integer pageSize) {
        // Channel videos come from the same filtered-videos endpoint, sent without a trending
        // parameter.
        return mRestManager.getChannelVideos(channelId, page, pageSize);
    }

    @Override
    public Observable<List<Channel>> getChannels() {
        return mRestManager.getChannels();
    }

    @Override
    public Observable<List<Video>> searchVideos(@NonNull String query, List<Integer> channelIds, @NonNull List<String> includedYoutubeIds,
                                                @NonNull List<String> excludedYoutubeIds, @NonNull Integer page, @NonNull Integer pageSize) {
        return mRestManager.searchVideos(query, channelIds, includedYoutubeIds, excludedYoutubeIds, page, pageSize);
    }
}
