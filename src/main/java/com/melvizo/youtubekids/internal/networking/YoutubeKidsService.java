/*
 * Declares the Retrofit endpoints under the api/ path, relative to the base URL, and Retrofit
 * generates the implementation that RestManager calls. List parameters become repeated query
 * parameters, while channel ids arrive already joined into one comma-separated string.
 */
package com.melvizo.youtubekids.internal.networking;

import android.support.annotation.Nullable;

import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Video;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface YoutubeKidsService {

    /**
     * Prefix for every endpoint path, which gives paths such as "api/videos.json".
     */
    String API_VERSION = "api";

    /**
     * A null trending value is left out of the URL.
     */
    @GET(API_VERSION + "/videos.json")
    Observable<List<Video>> getFilteredVideos(@Query("channel_ids") String channelIdsList, @Query("included_youtube_ids") List<String> includedVideoIds,
                                              @Query("excluded_youtube_ids") List<String> excludedVideoIds, @Query("page") Integer page,
                                              @Query("page_size") Integer pageSize, @Query("trending") @Nullable Boolean trending);

    /**
     * Uses the same endpoint as getFilteredVideos, set apart only by the q search parameter and
     * the absence of trending.
     */
    @GET(API_VERSION + "/videos.json")
    Observable<List<Video>> searchVideos(@Query("q") String query, @Query("channel_ids") String channelIdsList,
                                         @Query("included_youtube_ids") List<String> includedVideoIds,
                                         @Query("excluded_youtube_ids") List<String> excludedVideoIds, @Query("page") Integer page, @Query("page_size") Integer pageSize);

    @GET(API_VERSION + "/channels.json")
    Observable<List<Channel>> getChannels();
}
