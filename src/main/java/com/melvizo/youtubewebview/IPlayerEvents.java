/*
 * Callbacks through which YoutubeWebView reports player readiness, playback state changes, queried
 * duration and time, and mapped error text.
 */
package com.melvizo.youtubewebview;

public interface IPlayerEvents {

    void onPlayerReady();

    void onVideoQueued();

    void onVideoPlaying();

    void onVideoBuffering();

    void onVideoEnded();

    void onVideoPaused();

    void onVideoDurationReceived(Integer duration);

    void onVideoCurrentTimeReceived(Integer currentTime);

    void onError(String errorMessage);

}
