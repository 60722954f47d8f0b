/*
 * Gson writes these fields under the names loadVideoById expects. Both fields start null, and Gson
 * by default leaves null fields out of the JSON.
 */
package com.melvizo.youtubewebview.internal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of the iframe API's loadVideoById call.
 */
public class LoadVideoParameters {

    @SerializedName("videoId")
    private String videoId;

    @SerializedName("suggestedQuality")
    private String suggestedQuality;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSuggestedQuality(String suggestedQuality) {
        this.suggestedQuality = suggestedQuality;
    }
}
