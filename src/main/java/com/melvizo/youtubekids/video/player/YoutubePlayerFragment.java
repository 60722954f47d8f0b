/*
 * Runs one video in a YoutubeWebView wrapped around a WebView, and mirrors its player events onto
 * a play toggle, a seek bar, time labels and animated title and control bars. Player events arrive
 * through the IPlayerEvents callbacks, and most view work is posted to a main-looper Handler.
 * Fullscreen is a shared flag plus two runnables: entering hides the bars, then tells the host
 * through PlayerCallbacks once the hide animation has had time to run; exiting tells the host
 * first and then shows the bars again. Position lives in mSavedProgress, which a one-second Rx
 * ticker advances between real time reports. It survives recreation and is re-applied by a seek
 * once the player is ready.
 */
package com.melvizo.youtubekids.video.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Optional;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.SnackbarUtils;
import com.melvizo.youtubekids.utils.Utils;
import com.melvizo.youtubewebview.IPlayerEvents;
import com.melvizo.youtubewebview.YoutubeWebView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own player-event, toggle and seek bar listener, so onCreateView registers
 * this one instance with the wrapper, the play button and the seek bar.
 */
public class YoutubePlayerFragment extends Fragment implements IPlayerEvents, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = YoutubePlayerFragment.class.getSimpleName();
    /**
     * The key is the canonical class name with the suffix appended directly, and it is used only
     * for the saved instance state bundle.
     */
    private static final String EXTRA_PROGRESS = YoutubePlayerFragment.class.getCanonicalName() + "EXTRA_PROGRESS";

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.play_button)
    ToggleButton mPlayButton;

    @BindView(R.id.current_time)
    TextView mCurrentTime;

    @BindView(R.id.total_time)
    TextView mTotalTime;

    @BindView(R.id.seekbar)
    SeekBar mVideoSeekbar;

    @BindView(R.id.video_controls)
    View mVideoControlsLayout;

    @BindView(R.id.layout_video_options)
    View mVideoOptionsLayout;

    @BindView(R.id.video_options)
    ImageView mOptionsBtn;

    @BindView(R.id.video_overlay)
    View mVideoOverlay;

    @BindView(R.id.video_title)
    TextView mVideoTitle;

    @BindView(R.id.video_controls_top)
    View mVideoTitleLayout;

    @BindView(R.id.channel_title)
    TextView mChannelTitleTV;

    private YoutubeWebView mYoutubeWebView;
    private Video mVideo;
    private String mChannelTitle;
    /**
     * Stays null until the first duration report; createTimeTicker builds a new subscription only
     * when this is null or already unsubscribed.
     */
    private Subscription mTimeKeeperSubscription = null;
    private Animation mHideControlsAnimation;
    private Animation mShowControlsAnimation;
    private Animation mHideTitleAnimation;
    private Animation mShowTitleAnimation;
    /**
     * The four runnables are posted and cancelled by identity, so removeCallbacks cancels only
     * these exact instances that are still pending.
     */
    private Runnable mHideControlsRunnable;
    private Runnable mShowControlsRunnable;
    private Runnable mEnterFullscreenRunnable;
    private Runnable mExitFullscreenRunnable;
    private Handler mUiThreadHandler;
    private PlayerCallbacks mPlayerCallbacks;
    /**
     * Becomes true only when the enter runnable actually runs, not when it is posted, so during
     * the 3000 ms auto-fullscreen delay this still reads false.
     */
    private boolean isFullScreen;
    /**
     * Kept in seek bar units, which are the units of the reported duration; the ticker adds 1 per
     * second, so a value of 90 is formatted as one and a half minutes of play.
     */
    private int mSavedProgress = 0;

    /**
     * Hooks into the host; the host may never set them, so every call site checks for null first.
     */
    public interface PlayerCallbacks {
        void onRemoveVideo(@NonNull Video video);

        void onToggleFullScreenRequested(boolean isFullscreen);
    }

    /**
     * The two argument keys must match the ones onCreate reads back; putSerializable requires
     * Video to be Serializable.
     */
    public static YoutubePlayerFragment newInstance(Video video, String channelTitle) {
        YoutubePlayerFragment instance = new YoutubePlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable("VIDEO", video);
        args.putSerializable("CHANNEL_TITLE", channelTitle);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mVideo = (Video) args.getSerializable("VIDEO");
            mChannelTitle = (String) args.getSerializable("CHANNEL_TITLE");
        }
        // Bound to the main looper, so anything posted from a player callback runs on the UI
        // thread whatever thread made the callback.
        mUiThreadHandler = new Handler(Looper.getMainLooper());
        // Both setup methods only build objects; the runnables read the animation and runnable
        // fields when they run, not when they are created.
        setupAnimations();
        setupFullscreen();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, view);
        mVideoOptionsLayout.setVisibility(View.INVISIBLE); // Options should be hidden on launch
        // A new wrapper is built for each view, so a recreated view loads whatever mVideo holds at
        // that moment.
        mYoutubeWebView = new YoutubeWebView(mWebView, mVideo.getYoutubeId());
        mYoutubeWebView.setPlayerEventsListener(this);
        mVideoTitle.setText(mVideo.getName());
        mChannelTitleTV.setText(mChannelTitle);
        mPlayButton.setOnCheckedChangeListener(this);
        mVideoSeekbar.setOnSeekBarChangeListener(this);
        mVideoOverlay.setBackgroundColor(Color.BLACK); // Black overlay until the video plays
        // Restored here and applied later, when onPlayerReady seeks to it if it is above zero.
        if (savedInstanceState != null) {
            mSavedProgress = savedInstanceState.getInt(EXTRA_PROGRESS, 0);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoOverlay.requestFocus();
        // If the player is already cued, rerunning the ready logic clicks the toggle again: an
        // unchecked button becomes checked and starts playback.
        if (mYoutubeWebView != null && mYoutubeWebView.getPlayerState() == YoutubeWebView.QUEUED) {
            onPlayerReady(); // video already cued, run the ready logic again
        }
    }

    @Override
    public void onStop() {
        // Also logs the pause analytics event and stops the ticker, because both are part of
        // pauseVideo.
        pauseVideo();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_PROGRESS, mSavedProgress);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and also for the programmatic setProgress calls from the ticker and
        // from time reports, so mSavedProgress follows playback in both cases.
        mSavedProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Don't take any action when tracking starts
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Once the user stops selecting progress, update webview with current progress
        int currentProgress = mVideoSeekbar.getProgress();
        // The player seeks only when the drag is released; the positions passed through during the
        // drag update mSavedProgress alone.
        mYoutubeWebView.seekTo(currentProgress, true);
        mCurrentTime.setText(Utils.formatTime(currentProgress));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Comes back here after checked state is changed for any reason and it handles the UI change
        mPlayButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // A checked toggle means playing; paths that change it in code, such as onVideoPlaying and
        // onVideoEnded, detach this listener first so neither play nor pause runs again.
        if (isChecked) {
            playVideo();
        } else {
            pauseVideo();
        }
    }

    @OnClick(R.id.video_options)
    void onVideoOptionsClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // One button both opens and closes the panel, using the panel's visibility as the state.
        if (mVideoOptionsLayout.getVisibility() == View.VISIBLE) {
            hideVideoOptionsLayout();
        } else {
            showVideoOptionsLayout();
        }
    }

    private void showVideoOptionsLayout() {
        mVideoOptionsLayout.setVisibility(View.VISIBLE);
        mOptionsBtn.setImageResource(R.drawable.ic_close);
        adjustOptionButtonMargins(true);
        // The hide animation's end listener sets the controls to GONE, so they stay gone while the
        // panel is open.
        mVideoControlsLayout.startAnimation(mHideControlsAnimation); // hide controls when options appear
    }

    private void hideVideoOptionsLayout() {
        mVideoOptionsLayout.setVisibility(View.INVISIBLE);
        mOptionsBtn.setImageResource(R.drawable.ic_menu);
        adjustOptionButtonMargins(false);
        mVideoControlsLayout.startAnimation(mShowControlsAnimation); // show controls once options are closed
    }

    @OnTouch(R.id.layout_video_controls)
    @Optional
    boolean onOptionsLayoutClicked(View view) {
        // Consume event for layout
        return true;
    }

    @OnTouch(R.id.video_controls)
    boolean onControlsLayoutClicked(View view) {
        // Consume event for layout
        return true;
    }

    @OnClick(R.id.video_overlay)
    void onOverlayClicked() {
        // While paused or loading, taps on the overlay do nothing; entering is posted without the
        // 3000 ms delay used after playback starts.
        if (mYoutubeWebView.isPlaying()) { // Toggle fullscreen only while a video is playing
            if (isFullScreen) {
                exitFullScreen();
            } else {
                mUiThreadHandler.post(mEnterFullscreenRunnable);
            }
        }
    }

    @OnTouch(R.id.video_controls_top)
    boolean onTitleLayoutClicked(View view) {
        // Consume event for layout
        return true;
    }

    @OnClick(R.id.layout_remove_video)
    @Optional
    void onRemoveVideoClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // After the host removes the video, the options toggle is reused; the panel is visible at
        // that point, so the toggle hides it and shows the controls.
        if (mPlayerCallbacks != null) {
            mPlayerCallbacks.onRemoveVideo(mVideo);
            onVideoOptionsClicked(mOptionsBtn);
        }
    }

    @Override
    public void onPlayerReady() {
        // Posted because performClick changes views; the click flips the toggle, so from unchecked
        // it plays, and a saved position above zero is then sought with false.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mPlayButton.performClick(); // Simulate a click to start playback
                if (mSavedProgress > 0) {
                    mYoutubeWebView.seekTo(mSavedProgress, false);
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        // Stops the player and reuses the end handling to reset the ticker, progress, time label
        // and toggle before showing the message.
        mYoutubeWebView.stop();
        onVideoEnded();
        SnackbarUtils.showSimpleSnackbar(getActivity(), message);
    }

    @Override
    public void onVideoDurationReceived(Integer duration) {
        // The duration sets both the label and the seek bar maximum, so later progress values are
        // clamped to it; starting the ticker here means it runs only once a duration is known.
        mTotalTime.setText(Utils.formatTime(duration.longValue()));
        mVideoSeekbar.setMax(duration);
        createTimeTicker();
    }

    @Override
    public void onVideoCurrentTimeReceived(Integer currentTime) {
        // Sets the bar only; the time label catches up on the next tick, and onProgressChanged
        // copies the value into mSavedProgress.
        mVideoSeekbar.setProgress(currentTime);
    }

    @Override
    public void onVideoPlaying() {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.INVISIBLE);
                mPlayButton.setVisibility(View.VISIBLE);
            }
        });
        mYoutubeWebView.getDuration(); // Request video duration, answered through the player events listener
        mYoutubeWebView.getCurrentTime(); // Request video current time, answered through the player events listener
        // Fullscreen starts automatically 3000 ms after playback starts, unless a pause, a new
        // video or stopPlayBack cancels it first.
        mUiThreadHandler.postDelayed(mEnterFullscreenRunnable, 3000);
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Make the overlay transparent once the video plays
                mVideoOverlay.setBackgroundColor(Color.TRANSPARENT);
                // Brings the toggle into line when playback started without a click; the listener
                // is detached so setChecked does not call playVideo again.
                if (!mPlayButton.isChecked()) {
                    mPlayButton.setOnCheckedChangeListener(null);
                    mPlayButton.setChecked(true);
                    mPlayButton.setOnCheckedChangeListener(YoutubePlayerFragment.this);
                }
            }
        });
    }

    @Override
    public void onVideoQueued() {
    }

    @Override
    public void onVideoPaused() {
        mUiThreadHandler.removeCallbacks(mEnterFullscreenRunnable);
        // Title visibility is the signal here, not isFullScreen: the hide-title animation sets the
        // title GONE only when it ends.
        if (mVideoTitleLayout.getVisibility() != View.VISIBLE) { // if the title is hidden we are in a fullscreen state
            mUiThreadHandler.post(mExitFullscreenRunnable);
        }
        // Pausing freezes the displayed time until a later duration report restarts the ticker.
        stopTimeTicker();
    }

    @Override
    public void onVideoBuffering() {
        // Stops the clock while stalled; only onVideoDurationReceived restarts it, and
        // onVideoPlaying requests a duration for that purpose.
        stopTimeTicker();
    }

    @Override
    public void onVideoEnded() {
        stopTimeTicker();
        // Cleared so that the next ready event does not seek back into the finished video.
        mSavedProgress = 0;
        if (isFullScreen) {
            mUiThreadHandler.post(mExitFullscreenRunnable);
        }
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTime.setText(Utils.formatTime(0L));
                // Without removing the listener, unchecking would call pauseVideo and log a pause
                // for a video that has already ended.
                mPlayButton.setOnCheckedChangeListener(null); // Remove listener when updating from video end
                mPlayButton.setChecked(false);
                mPlayButton.setOnCheckedChangeListener(YoutubePlayerFragment.this);
            }
        });
    }

    public void setPlayerCallbacks(PlayerCallbacks playerCallbacks) {
        mPlayerCallbacks = playerCallbacks;
    }

    /**
     * Shows the spinner in place of the toggle, blacks out the overlay, cancels pending hide and
     * auto-fullscreen, resets the label, flips the toggle once and then loads the new id.
     */
    public void playNewVideo(@NonNull Video video) {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
                mPlayButton.setVisibility(View.INVISIBLE);
            }
        });
        // These view calls run directly, not posted, so the caller has to be on the main thread.
        mVideoOverlay.setBackgroundColor(Color.BLACK);
        mUiThreadHandler.removeCallbacks(mHideControlsRunnable);
        mUiThreadHandler.removeCallbacks(mEnterFullscreenRunnable);
        mVideo = video;
        mCurrentTime.setText(getString(R.string.lbl_time_0));
        // performClick flips the toggle: a checked button becomes unchecked and pauses, an
        // unchecked one becomes checked and plays.
        mPlayButton.performClick();
        mVideoTitle.setText(video.getName());
        mYoutubeWebView.loadVideo(video.getYoutubeId());
        mYoutubeWebView.getDuration();
    }

    public void stopPlayBack() {
        // Stops the player and cancels the pending hide and auto-fullscreen, but leaves the
        // toggle, ticker and fullscreen flag as they are.
        AnalyticsHelper.logAnalyticsEvent("video_player_stop_video");
        mYoutubeWebView.stop();
        mUiThreadHandler.removeCallbacks(mHideControlsRunnable);
        mUiThreadHandler.removeCallbacks(mEnterFullscreenRunnable);
        mVideoOverlay.setBackgroundColor(Color.BLACK);
    }

    public boolean isVideoFullScreen() {
        return isFullScreen;
    }

    public void exitFullScreen() {
        // Posted rather than run directly, so it is safe to call from outside a UI callback.
        mUiThreadHandler.post(mExitFullscreenRunnable);
    }

    private void setupAnimations() {
        // The animations are loaded once in onCreate and reused; their end listeners set the final
        // visibility of the animated views.
        mHideTitleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_title_anim);
        mShowTitleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_title_anim);
        mHideControlsAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_controls_anim);
        mShowControlsAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_controls_anim);

        mHideTitleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Don't take any action on animation start
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE here is what onVideoPaused reads as the fullscreen state.
                mVideoTitleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Don't take any action on a repeat
            }
        });

        mShowTitleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Don't take any action on animation start
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mVideoTitleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Don't take any action on a repeat
            }
        });

        mHideControlsAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Don't take any action on animation start
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mVideoControlsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Don't take any action on a repeat
            }
        });

        mShowControlsAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Don't take any action on animation start
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mVideoControlsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Don't take any action on a repeat
            }
        });

        // Starts the title and controls animations together, so both bars leave at the same time.
        mHideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                mVideoTitleLayout.startAnimation(mHideTitleAnimation);
                mVideoControlsLayout.startAnimation(mHideControlsAnimation);
            }
        };

        mShowControlsRunnable = new Runnable() {
            @Override
            public void run() {
                mVideoTitleLayout.startAnimation(mShowTitleAnimation);
                mVideoControlsLayout.startAnimation(mShowControlsAnimation);
            }
        };
    }

    private void setupFullscreen() {
        isFullScreen = false; // Player starts with controls visible
        mEnterFullscreenRunnable = new Runnable() {
            @Override
            public void run() {
                isFullScreen = true;
                // hideVideoOptionsLayout starts the show-controls animation; the hide runnable
                // right after it starts the hide animation on the same controls view.
                if (mVideoOptionsLayout.getVisibility() == View.VISIBLE) { // Hide options view on fullscreen
                    hideVideoOptionsLayout();
                }
                mHideControlsRunnable.run();
                // The host is told only after the hide animation's duration, so the screen layout
                // changes after the bars are gone.
                mUiThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerCallbacks != null) {
                            mPlayerCallbacks.onToggleFullScreenRequested(isFullScreen);
                        }
                    }
                }, mHideControlsAnimation.getDuration());
            }
        };

        mExitFullscreenRunnable = new Runnable() {
            @Override
            public void run() {
                // Exit runs in the opposite order to enter: the host hears first, and the bars
                // come back in a later post.
                isFullScreen = false;
                if (mPlayerCallbacks != null) {
                    mPlayerCallbacks.onToggleFullScreenRequested(isFullScreen);
                }
                mUiThreadHandler.post(mShowControlsRunnable);
            }
        };
    }

    private void pauseVideo() {
        AnalyticsHelper.logAnalyticsEvent("video_player_pause");
        // Playback is paused and the ticker is stopped together, so the displayed time does not
        // run ahead while paused.
        mYoutubeWebView.pause();
        stopTimeTicker();
    }

    private void playVideo() {
        AnalyticsHelper.logAnalyticsEvent("video_player_play");
        mYoutubeWebView.play();
    }

    // Advances the playback progress by one second every second
    private void createTimeTicker() {
        // The guard prevents a second interval: repeated duration reports while one is running
        // would otherwise add two or more per second.
        if (mTimeKeeperSubscription == null || mTimeKeeperSubscription.isUnsubscribed()) {
            mTimeKeeperSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            // Adds 1 to the bar each second, for example 41 becomes 42 and the
                            // label shows formatTime(42); onProgressChanged copies 42 into
                            // mSavedProgress.
                            mVideoSeekbar.setProgress(mVideoSeekbar.getProgress() + 1);
                            mCurrentTime.setText(Utils.formatTime(mVideoSeekbar.getProgress()));
                        }
                    });
        }
    }

    private void stopTimeTicker() {
        // Unsubscribing leaves the field set, so createTimeTicker's isUnsubscribed check allows a
        // new ticker.
        if (mTimeKeeperSubscription != null && !mTimeKeeperSubscription.isUnsubscribed()) {
            mTimeKeeperSubscription.unsubscribe();
        }
    }

    // Adjust option button end margin using new layout params
    private void adjustOptionButtonMargins(boolean showing) {
        ViewGroup.LayoutParams currentLayoutParams = mOptionsBtn.getLayoutParams();
        // Only width and height are copied into new LinearLayout params, so any other layout
        // settings on the button are dropped, and a LinearLayout parent is assumed.
        LinearLayout.LayoutParams adjustedLayoutParams = new LinearLayout.LayoutParams(currentLayoutParams.width, currentLayoutParams.height);
        // The right margin is default_padding while the panel is open and small_padding once it
        // closes.
        adjustedLayoutParams.setMargins(0, 0, showing ? getResources().getDimensionPixelSize(R.dimen.default_padding) : getResources().getDimensionPixelSize(R.dimen.small_padding), 0);
        mOptionsBtn.setLayoutParams(adjustedLayoutParams);
    }

}
