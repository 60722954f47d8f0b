/*
 * Drives a YouTube iframe player inside an Android WebView by loading a bundled player page and
 * exchanging JavaScript with it. The constructors configure the WebView, register this object as
 * the page's bridge named appCallbacks, and load the page. When the page calls
 * onYouTubeIframeAPIReady, initPlayer runs with JSON parameters that may carry an initial video
 * id. Player events come back through the @JavascriptInterface methods, which update the shared
 * mState and forward to the optional IPlayerEvents listener. Control calls are posted to the
 * WebView's thread, and duration and time queries return nothing, delivering their results later
 * through the listener.
 */
package com.melvizo.youtubewebview;

import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvizo.youtubewebview.internal.LoadVideoUtils;
import com.melvizo.youtubewebview.internal.PlayerParamUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class YoutubeWebView {

    private final static String TAG = YoutubeWebView.class.getSimpleName();

    /**
     * Source-only IntDef that lets lint restrict ints to the state constants below; it has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            UNSTARTED,
            ENDED,
            PLAYING,
            PAUSED,
            BUFFERING,
            QUEUED
    })
    public @interface YouTubePlayerState {
    }

    /**
     * Values mirror the state codes the iframe player sends to onStateChange; code 4 has no
     * constant and falls to the default branch.
     */
    static final int UNSTARTED = -1;
    static final int ENDED = 0;
    static final int PLAYING = 1;
    static final int PAUSED = 2;
    static final int BUFFERING = 3;
    public static final int QUEUED = 5;

    /**
     * Stays null with the one-argument constructor, in which case the initPlayer JSON carries no
     * video id or quality.
     */
    private String mInitialVideoId;

    private WebView mWebView;
    private IPlayerEvents mPlayerEvents;

    /**
     * Volatile because onStateChange writes it on the JavaScript bridge thread while isPlaying and
     * getPlayerState may read it on another thread; it starts at 0, which equals ENDED, until the
     * first state change arrives.
     */
    private volatile int mState;

    /**
     * setupWebView must run before loadUrl so JavaScript and the appCallbacks bridge are in place
     * when the page starts calling back.
     */
    public YoutubeWebView(@NonNull WebView webView) {
        mWebView = webView;
        setupWebView();
        mWebView.loadUrl("file:///android_asset/player.html");
    }

    public YoutubeWebView(@NonNull WebView webView, String youtubeVideoId) {
        mWebView = webView;
        mInitialVideoId = youtubeVideoId;
        setupWebView();
        mWebView.loadUrl("file:///android_asset/player.html");
    }

    /**
     * May be set at any time or to null; every callback checks for null, so events arriving while
     * no listener is set are dropped.
     */
    public void setPlayerEventsListener(IPlayerEvents playerEvents) {
        mPlayerEvents = playerEvents;
    }

    //////////////////////////////////
    // API called from JS
    //////////////////////////////////
    @JavascriptInterface
    public void onYouTubeIframeAPIReady() {
        // Bridge methods run off the UI thread, but evaluateJavascript must be called on it, hence
        // the post.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The JSON object is spliced in as the literal argument, for example
                // initPlayer({...,"videoId":"abc",...}); when an initial id was given.
                String playerParams = String.format("initPlayer(%s);",
                        PlayerParamUtils.getDefaultPlayerParamsJsonString(mInitialVideoId));
                mWebView.evaluateJavascript(playerParams, null);
            }
        });
    }

    @JavascriptInterface
    public void onReady(String s) {
        if (mPlayerEvents != null) {
            mPlayerEvents.onPlayerReady();
        }
    }

    @JavascriptInterface
    public void onStateChange(String state) {
        // A non-numeric string makes Integer.valueOf throw before the assignment, leaving mState
        // unchanged.
        mState = Integer.valueOf(state);
        switch (mState) {
            case ENDED:
                if (mPlayerEvents != null) {
                    mPlayerEvents.onVideoEnded();
                }
                break;
            case PLAYING:
                if (mPlayerEvents != null) {
                    mPlayerEvents.onVideoPlaying();
                }
                break;
            case PAUSED:
                if (mPlayerEvents != null) {
                    mPlayerEvents.onVideoPaused();
                }
                break;
            case BUFFERING:
                if (mPlayerEvents != null) {
                    mPlayerEvents.onVideoBuffering();
                }
                break;
            // With no break this case falls into the break below, so the only effect is the
            // callback.
            case QUEUED:
                if (mPlayerEvents != null) {
                    mPlayerEvents.onVideoQueued();
                }
            // UNSTARTED and unlisted codes only update mState and raise no callback.
            case UNSTARTED:
            default:
                break;
        }
    }

    @JavascriptInterface
    public void onPlaybackQualityChange(String playbackQuality) {
        //Not yet implemented
    }

    @JavascriptInterface
    public void onError(String error) {
        // The raw code is logged only when a listener is present.
        if (mPlayerEvents != null) {
            mPlayerEvents.onError(getErrorMessageFromCode(error));
            Log.e(TAG, error);
        }
    }

    /**
     * Unknown codes pass through unchanged, so "7" is reported as "7"; 101 and 150 yield the same
     * text.
     */
    private String getErrorMessageFromCode(String errorCode) {
        switch (errorCode) {
            case "2":
                return "The request contains an invalid parameter value";
            case "100":
                return "The video requested was not found.";
            case "5":
                return "The requested content cannot be played in an HTML5 player or another error related to the HTML5 player has occurred";
            case "101":
                return "The owner of the requested video does not allow it to be played in embedded players.";
            case "150":
                return "The owner of the requested video does not allow it to be played in embedded players.";
            default:
                return errorCode;
        }
    }

    //////////////////////////////////
    // API Exposed
    //////////////////////////////////
    public void loadVideo(final String youtubeVideoId) {
        // Sends an object with the id and the default "large" suggested quality to loadVideoById.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String loadVideoParams = String.format("player.loadVideoById(%s);",
                        LoadVideoUtils.getDefaultVideoParametersJsonString(youtubeVideoId));
                mWebView.evaluateJavascript(loadVideoParams, null);
            }
        });

    }

    public void play() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("player.playVideo();", null);
            }
        });
    }

    public void pause() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("player.pauseVideo();", null);
            }
        });
    }

    public void stop() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("player.stopVideo();", null);
            }
        });
    }

    /**
     * Reflects the last reported state rather than querying the page, so buffering or a
     * just-issued play() still reads false.
     */
    public boolean isPlaying() {
        return mState == PLAYING;
    }

    public void clear() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("player.clearVideo();", null);
            }
        });
    }

    public void seekTo(final int seconds, final boolean seekAhead) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Locale.ENGLISH keeps %d as ASCII digits on any device locale; seekTo(90, true)
                // yields "player.seekTo(90, true);".
                String seekToFunction = String.format(Locale.ENGLISH, "player.seekTo(%d, %s);",
                        seconds, String.valueOf(seekAhead));
                mWebView.evaluateJavascript(seekToFunction, null);
            }
        });
    }

    /**
     * The result arrives asynchronously through onVideoDurationReceived on the UI thread, and only
     * if a listener is set.
     */
    public void getDuration() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("player.getDuration();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (mPlayerEvents != null) {
                            // evaluateJavascript hands back the JSON form of the result, so an
                            // undefined or null value arrives as "null" and is treated as 0;
                            // "212.48" truncates to 212.
                            s = TextUtils.isEmpty(s) || s.equalsIgnoreCase("null") ? "0" : s;
                            int durationParsed = Float.valueOf(s).intValue();
                            mPlayerEvents.onVideoDurationReceived(durationParsed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as getDuration; "37.9" is delivered as 37 through onVideoCurrentTimeReceived.
     */
    public void getCurrentTime() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("player.getCurrentTime();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (mPlayerEvents != null) {
                            s = TextUtils.isEmpty(s) || s.equalsIgnoreCase("null") ? "0" : s;
                            int currentTimeParsed = Float.valueOf(s).intValue();
                            mPlayerEvents.onVideoCurrentTimeReceived(currentTimeParsed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the last code the page reported, or 0 before any state change.
     */
    public int getPlayerState() {
        return mState;
    }

    private void setupWebView() {
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Lets play() and other script-issued calls start media without a user tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes only the @JavascriptInterface methods of this object to the page under the name
        // appCallbacks.
        mWebView.addJavascriptInterface(this, "appCallbacks");
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadData("", "text/html", null);
    }

}
