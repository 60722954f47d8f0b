/*
 * Decides whether a video or channel should be shown, using the current playlist's per-channel
 * list of excluded YouTube video ids.
 */
package com.melvizo.youtubekids.utils;

import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.Video;

import java.util.List;

public class FilterUtils {

    public static boolean isValidVideo(Video video, Playlist currentPlayList) {
        List<String> excludedVideos = currentPlayList.getChannelExcludedVideos(video.getChannelId());

        // A null or empty exclusion list lets every video of the channel through.
        return excludedVideos == null || excludedVideos.isEmpty() || !excludedVideos.contains(video.getYoutubeId());
    }

    public static boolean isValidChannel(Channel channel, Playlist currentPlayList) {
        List<String> excludedVideos = currentPlayList.getChannelExcludedVideos(channel.getId());

        // A channel stays valid while at least one video is left: with 10 videos, 9 exclusions
        // pass and 10 fail.
        return excludedVideos == null || excludedVideos.isEmpty() || excludedVideos.size() < channel.getVideoCount();
    }

}
