/*
 * Produces the JSON passed to the page's initPlayer: a full-size player, fixed playerVars and an
 * events map, plus the initial video and default quality when an id is given. YoutubeWebView
 * requests it once the iframe API reports ready, and Gson turns the model objects into the object
 * literal.
 */
package com.melvizo.youtubewebview.internal;

import android.text.TextUtils;

import com.melvizo.youtubewebview.internal.model.YoutubePlayerParameters;
import com.melvizo.youtubewebview.internal.model.YoutubePlayerVars;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PlayerParamUtils {

    public static String getDefaultPlayerParamsJsonString(String videoId) {
        YoutubePlayerParameters params = new YoutubePlayerParameters();
        params.setHeight("100%");
        params.setWidth("100%");
        params.setPlayerVars(getDefaultPlayervars());
        params.setEvents(getPlayerEvents());

        // A null or empty id leaves videoId and suggestedQuality unset, so Gson omits them from
        // the JSON.
        if (!TextUtils.isEmpty(videoId)) {
            params.setVideoId(videoId);
            params.setSuggestedQuality(LoadVideoUtils.getDefaultPlayerQuality());
        }

        return new Gson().toJson(params);
    }

    private static YoutubePlayerVars getDefaultPlayervars() {
        YoutubePlayerVars vars = new YoutubePlayerVars();
        // Autoplay and on-screen controls are off, the JS API is enabled, and playback stays
        // inline instead of going fullscreen.
        vars.setAutoplay(0);
        vars.setModestBranding(1);
        vars.setEnableJsApi(1);
        vars.setControls(0);
        vars.setRel(0);
        vars.setShowInfo(0);
        vars.setIvLoadPolicy(3);
        vars.setShowFullScreenToggle(1);
        vars.setPlaysInline(1);
        return vars;
    }

    /**
     * Each key maps to the identical string, which matches the name of a YoutubeWebView bridge
     * method the page forwards that event to.
     */
    private static Map<String, String> getPlayerEvents() {
        Map<String, String> events = new HashMap<>();
        events.put("onReady", "onReady");
        events.put("onStateChange", "onStateChange");
        events.put("onPlaybackQualityChange", "onPlaybackQualityChange");
        events.put("onError", "onError");
        return events;
    }
}
