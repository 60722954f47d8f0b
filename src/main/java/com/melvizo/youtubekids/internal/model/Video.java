/*
 * Gson model of a video, only read through getters after parsing. Being Serializable, it can be
 * put into an Intent extra or a Bundle.
 */
package com.melvizo.youtubekids.internal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A video of the backend's catalogue.
 */
public class Video implements Serializable {

    /**
     * The video id is a String, while Channel's id is an Integer.
     */
    @SerializedName("id")
    private String mId;

    @SerializedName("youtube_id")
    private String mYoutubeId;

    /**
     * Boxed: null when channel_id is absent. Compare it with Channel.getId using equals, since ==
     * on Integer objects outside the cached range -128 to 127 compares references.
     */
    @SerializedName("channel_id")
    private Integer mChannelId;

    @SerializedName("name")
    private String mName;

    @SerializedName("created_at")
    private Date mCreatedAt;

    public String getId() {
        return mId;
    }

    public String getYoutubeId() {
        return mYoutubeId;
    }

    public Integer getChannelId() {
        return mChannelId;
    }

    public String getName() {
        return mName;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }
}
