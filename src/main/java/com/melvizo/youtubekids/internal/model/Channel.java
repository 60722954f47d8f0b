/*
 * Gson model of a channel: each field is filled from the JSON key named in its @SerializedName,
 * and the class only offers getters.
 */
package com.melvizo.youtubekids.internal.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A channel of the backend's catalogue.
 */
public class Channel {

    /**
     * Boxed Integer, so a missing id stays null and getId can return null.
     */
    @SerializedName("id")
    private Integer mId;

    @SerializedName("name")
    private String mName;

    /**
     * Primitive int: when video_count is absent the value reads as 0.
     */
    @SerializedName("video_count")
    private int mVideoCount;

    @SerializedName("channel_image_url")
    private String mChannelImageUrl;

    // avatar url
    @SerializedName("icon")
    private String mIcon;

    /**
     * Filled by Gson's date handling, so the accepted text format depends on how the Gson instance
     * is configured.
     */
    @SerializedName("created_at")
    private Date mCreatedAt;

    public Integer getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getVideoCount() {
        return mVideoCount;
    }

    public String getChannelImageUrl() {
        return mChannelImageUrl;
    }

    public String getIcon() {
        return mIcon;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }
}
