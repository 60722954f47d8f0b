/*
 * Gson turns this into the options object for YT.Player. playerVars nests as its own JSON object,
 * and events becomes an object whose values are callback names.
 */
package com.melvizo.youtubewebview.internal.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Parameters of the iframe API's YT.Player constructor.
 */
public class YoutubePlayerParameters {

    /**
     * Height and width are Strings, so Gson writes them as JSON strings, not numbers.
     */
    @SerializedName("height")
    private String height;

    @SerializedName("width")
    private String width;

    @SerializedName("videoId")
    private String videoId;

    @SerializedName("suggestedQuality")
    private String suggestedQuality;

    @SerializedName("playerVars")
    private YoutubePlayerVars playerVars;

    // event name -> name of the callback the page routes it to
    @SerializedName("events")
    private Map<String, String> events;

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSuggestedQuality(String suggestedQuality) {
        this.suggestedQuality = suggestedQuality;
    }

    public void setPlayerVars(YoutubePlayerVars playerVars) {
        this.playerVars = playerVars;
    }

    /**
     * The map reference is kept as given, so changes made to it later show up the next time this
     * object is serialized.
     */
    public void setEvents(Map<String, String> events) {
        this.events = events;
    }
}
