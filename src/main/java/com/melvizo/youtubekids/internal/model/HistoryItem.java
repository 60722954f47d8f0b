/*
 * A row for a history list that is either a header or a video, told apart by getType.
 */
package com.melvizo.youtubekids.internal.model;

public final class HistoryItem {

    /**
     * These type values match PlaylistItem's header and video constants.
     */
    public static final int TYPE_HEADER = 9;
    public static final int TYPE_VIDEO = 8989;

    private int mType;
    private Video mVideo;
    private Channel mChannel;
    private String mChannelName;

    /**
     * Header rows carry no video, so getVideo returns null for them.
     */
    public static HistoryItem newHeaderInstance() {
        return new HistoryItem(TYPE_HEADER);
    }

    private HistoryItem(int type) {
        this.mType = type;
    }

    public HistoryItem(Video video) {
        this.mVideo = video;
        this.mType = TYPE_VIDEO;
    }

    public int getType() {
        return mType;
    }

    public Video getVideo() {
        return mVideo;
    }

    /**
     * Replacing the video keeps the type unchanged, so a header given a video still reports
     * TYPE_HEADER.
     */
    public void setVideo(Video video) {
        this.mVideo = video;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getChannelName() {
        return mChannelName;
    }
}
