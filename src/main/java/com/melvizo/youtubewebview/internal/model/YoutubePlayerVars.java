/*
 * Holds the iframe playerVars as int flags that Gson serializes into the player parameter JSON.
 * Fields without @SerializedName keep their Java name as the key, while annotated ones take the
 * name the iframe API expects, so showFullScreenToggle is written as fs. The accessors only read
 * and write the fields.
 */
package com.melvizo.youtubewebview.internal.model;

import com.google.gson.annotations.SerializedName;

public class YoutubePlayerVars {

    /**
     * Every field defaults to 0 and Gson always writes primitive ints, so each key appears in the
     * JSON even when never set.
     */
    private int autoplay;

    @SerializedName("modestbranding")
    private int modestBranding;

    @SerializedName("enablejsapi")
    private int enableJsApi;

    private int controls;

    private int rel;

    @SerializedName("showinfo")
    private int showInfo;

    /**
     * PlayerParamUtils sets this to 3.
     */
    @SerializedName("iv_load_policy")
    private int ivLoadPolicy;

    /**
     * The JSON key comes from the annotation, so renaming the field leaves the output unchanged
     * but editing the annotation does not.
     */
    @SerializedName("fs")
    private int showFullScreenToggle;

    /**
     * Set to 1 by PlayerParamUtils so the video plays within the page rather than switching to
     * fullscreen.
     */
    @SerializedName("playsinline")
    private int playsInline;

    public int getAutoplay() {
        return autoplay;
    }

    public void setAutoplay(int autoplay) {
        this.autoplay = autoplay;
    }

    public int getModestBranding() {
        return modestBranding;
    }

    public void setModestBranding(int modestBranding) {
        this.modestBranding = modestBranding;
    }

    public int getEnableJsApi() {
        return enableJsApi;
    }

    public void setEnableJsApi(int enableJsApi) {
        this.enableJsApi = enableJsApi;
    }

    public int getControls() {
        return controls;
    }

    public void setControls(int controls) {
        this.controls = controls;
    }

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public int getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(int showInfo) {
        this.showInfo = showInfo;
    }

    public int getIvLoadPolicy() {
        return ivLoadPolicy;
    }

    public void setIvLoadPolicy(int ivLoadPolicy) {
        this.ivLoadPolicy = ivLoadPolicy;
    }

    public int getShowFullScreenToggle() {
        return showFullScreenToggle;
    }

    public void setShowFullScreenToggle(int showFullScreenToggle) {
        this.showFullScreenToggle = showFullScreenToggle;
    }

    public int getPlaysInline() {
        return playsInline;
    }

    public void setPlaysInline(int playsInline) {
        this.playsInline = playsInline;
    }
}
