/*
 * A row for a playlist list. The type tag marks it as a placeholder, header, loading indicator,
 * video or channel. The static factories create the payload-free rows, and the two public
 * constructors create video and channel rows.
 */
package com.melvizo.youtubekids.internal.model;

public final class PlaylistItem {

    /**
     * Header and video share their numeric values with HistoryItem's constants.
     */
    public static final int TYPE_PLACEHOLDER = 879;
    public static final int TYPE_HEADER = 9;
    public static final int TYPE_LOADING = 19;
    public static final int TYPE_VIDEO = 8989;
    public static final int TYPE_CHANNEL = 4747;

    private int mType;
    private Video mVideo;
    private Channel mChannel;

    /**
     * Placeholder, header and loading rows hold neither video nor channel, so both getters return
     * null for them.
     */
    public static PlaylistItem newPlaceholderInstance() {
        return new PlaylistItem(TYPE_PLACEHOLDER);
    }

    public static PlaylistItem newHeaderInstance() {
        return new PlaylistItem(TYPE_HEADER);
    }

    public static PlaylistItem newLoadingInstance() { return new PlaylistItem(TYPE_LOADING); }

    private PlaylistItem(int type) {
        this.mType = type;
    }

    /**
     * Only one payload is set per constructor, so a video row has a null channel and the reverse.
     */
    public PlaylistItem(Video video) {
        this.mVideo = video;
        this.mType = TYPE_VIDEO;
    }

    public PlaylistItem(Channel channel) {
        this.mChannel = channel;
        this.mType = TYPE_CHANNEL;
    }

    public int getType() {
        return mType;
    }

    public Video getVideo() {
        return mVideo;
    }

    /**
     * The setters change the payload without changing the type, so callers must keep the two
     * consistent.
     */
    public void setVideo(Video video) {
        this.mVideo = video;
    }

    public Channel getChannel() {
        return mChannel;
    }

    public void setChannel(Channel channel) {
        this.mChannel = channel;
    }
}
