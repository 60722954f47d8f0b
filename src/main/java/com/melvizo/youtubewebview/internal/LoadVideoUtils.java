/*
 * Builds the argument for the player's loadVideoById call: a LoadVideoParameters holding the video
 * id and the default suggested quality, returned either as an object or serialized to JSON with
 * Gson. The quality constants are the strings the player accepts as suggestedQuality.
 */
package com.melvizo.youtubewebview.internal;

import android.support.annotation.NonNull;

import com.melvizo.youtubewebview.internal.model.LoadVideoParameters;
import com.google.gson.Gson;

public class LoadVideoUtils {

    public static final String QUALITY_SMALL    = "small";
    public static final String QUALITY_MEDIUM   = "medium";
    public static final String QUALITY_LARGE    = "large";
    public static final String QUALITY_H720     = "hd720";
    public static final String QUALITY_H1080    = "hd1080";
    public static final String QUALITY_HIGHRES  = "highres";

    public static String getDefaultVideoParametersJsonString(@NonNull String videoId) {
        LoadVideoParameters params = new LoadVideoParameters();
        params.setVideoId(videoId);
        params.setSuggestedQuality(getDefaultPlayerQuality());
        return new Gson().toJson(params);
    }

    public static LoadVideoParameters getDefaultVideoParameters(@NonNull String videoId) {
        LoadVideoParameters params = new LoadVideoParameters();
        params.setVideoId(videoId);
        params.setSuggestedQuality(getDefaultPlayerQuality());
        return params;
    }

    /**
     * Single source for the default quality, so loadVideo and the initial player setup request the
     * same level.
     */
    public static String getDefaultPlayerQuality() {
        return QUALITY_LARGE;
    }
}
