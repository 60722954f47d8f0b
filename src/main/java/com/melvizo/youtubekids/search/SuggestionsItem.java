package com.melvizo.youtubekids.search;

import android.support.annotation.NonNull;

import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Video;

/**
 * Class holds suggestions data .
 */
public class SuggestionsItem {

    /**
     * Constants for channel and video suggestion type
     */
    public static final int CHANNEL_SUGGESTION_TYPE = 0;
    public static final int VIDEO_SUGGESTION_TYPE = 1;

    private String name;
    private boolean isChannel;

    /**
     * Creates new instance of SuggestionsItem
     *
     * @param channel object of Channel class
     *
     * @return new instance of SuggestionsItem
     */
    public static SuggestionsItem newChannelSuggestion(@NonNull Channel channel) {
        return new SuggestionsItem(channel.getName(), true);
    }

    /**
     * Creates new instance of SuggestionsItem
     *
     * @param video object of Video class
     *
     * @return new instance of SuggestionsItem
     */
    public static SuggestionsItem newVideoSuggestion(@NonNull Video video) {
        return new SuggestionsItem(video.getName(), false);
    }

    private SuggestionsItem(@NonNull String name, boolean isChannel) {
        this.name = name;
        this.isChannel = isChannel;
    }

    public String getName() {
        return name;
    }

    public boolean isChannel() {
        return isChannel;
    }
}
