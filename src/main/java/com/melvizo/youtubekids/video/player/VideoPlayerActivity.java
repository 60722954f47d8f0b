/*
 * Plays a video in a player fragment above a horizontally scrolling grid of channel videos,
 * letting the child step back and forward through the list, pick another video or remove one.
 * onCreate reads the video, channel id and title from the intent; with a video it creates the
 * player at once, otherwise it asks the presenter for the channel's videos and onVideosLoaded
 * creates the player from the first result. mVideo is the shared current video: each switch sets
 * it, tells the fragment to play it, calls changeVideo to mark it in the adapter, scroll to it and
 * add it to history, then handleVideoControls hides previous or next at the list ends. Fullscreen
 * requests from the player hide the controls and list, drop the player margins and change the
 * status bar and timer display.
 */
package com.melvizo.youtubekids.video.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.commons.BaseImmersiveActivity;
import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.SnackbarUtils;
import com.melvizo.youtubekids.utils.Utils;
import com.melvizo.youtubekids.video.list.IVideoListView;
import com.melvizo.youtubekids.video.list.VideoListAdapter;
import com.melvizo.youtubekids.video.list.VideoListDecorator;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class VideoPlayerActivity extends BaseImmersiveActivity
        implements IVideoListView, PaginationRecyclerAdapter.ItemClickListener,
        YoutubePlayerFragment.PlayerCallbacks {

    @BindView(R.id.player) FrameLayout mPlayerContainer;

    @BindView(R.id.previous_button) ImageButton mPreviousBtn;
    @BindView(R.id.next_button) ImageButton mNextBtn;
    @BindView(R.id.video_list) RecyclerView mVideoList;
    /**
     * Hidden and shown together in immersive mode; the previous and next buttons and the list also
     * keep their own fields.
     */
    @BindViews({R.id.up_button, R.id.previous_button, R.id.next_button, R.id.video_list})
    List<View> mHideableViews;
    /**
     * Used as the span count of a horizontal grid, so it sets how many rows the list shows.
     */
    @BindInt(R.integer.video_columns) int mVideoColumns;

    private RelatedVideosPresenter mRelatedVideosPresenter;
    private VideoListAdapter mAdapter;

    private YoutubePlayerFragment mYoutubeFragment;
    /**
     * The video currently playing; stays null until configure runs when the intent carries no
     * video.
     */
    private Video mVideo;
    private String mChannelTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsHelper.logAnalyticsEvent("video_list_player_opened");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Must precede setupVideoList, which reads mVideoList and mVideoColumns.
        ButterKnife.bind(this);
        final Video video = (Video) getIntent().getSerializableExtra("VIDEO");
        // getIntExtra yields 0 when the extra is absent.
        final Integer channelId = getIntent().getIntExtra("CHANNEL_ID", 0);
        mChannelTitle = getIntent().getStringExtra("CHANNEL_TITLE");

        mRelatedVideosPresenter = new RelatedVideosPresenter(this, video);
        mRelatedVideosPresenter.initialize(this);
        if (video == null){
            mRelatedVideosPresenter.getVideosFromChannel(channelId);
        }else{
            configure(video, mChannelTitle);
        }

        // mAdapter is created only here; onStart, onVideosLoaded and every switching method use
        // it.
        setupVideoList();

    }

    @NonNull
    @Override
    protected View getTransitionView() {
        return mPlayerContainer;
    }

    @Override
    public void onBackPressed() {
        // Without a player, back leaves normally; in fullscreen the first back only exits
        // fullscreen; otherwise playback stops before leaving.
        if (mYoutubeFragment == null) {
            super.onBackPressed();
        } else {
            if (mYoutubeFragment.isVideoFullScreen()) {
                mYoutubeFragment.exitFullScreen();
            } else {
                mYoutubeFragment.stopPlayBack();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void loadNextPage(int page) {
        // Uses the current video's channel id, so mVideo must be set before paging starts.
        mRelatedVideosPresenter.getNextVideos(mVideo.getChannelId(), page);
    }

    @Override
    public void onVideoClicked(Video video, String title, final View view) {
        AnalyticsHelper.logAnalyticsEvent("video_list_player_open_related_video");
        this.mVideo = video;
        mYoutubeFragment.playNewVideo(mVideo);
        changeVideo(false);
        handleVideoControls();
    }

    @Override
    public void onChannelClicked(Channel channel, View clickedView) {
        //Do nothing
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTimerPresenter.checkTimerStatus();
        // Reloads the channel's videos while the list still shows placeholders, but only once a
        // current video is known to supply the channel id.
        if(mAdapter.hasPlaceholders() && mVideo != null){
            getContent();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mTimerPresenter.isTimerSet()){
            mTimerPresenter.pauseTimerUpdates();
        }
    }

    @Override
    protected void onStop() {
        if (mYoutubeFragment != null) {
            // Any exception from stopping playback is swallowed so super.onStop always runs.
            try {
                mYoutubeFragment.stopPlayBack();
            } catch (Exception e) {
                //Do nothing
            }
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mTimerPresenter.isTimerSet()){
            mTimerPresenter.startTimerUpdates();
        }
    }

    @Override
    public void onVideosLoadError(String errorMessage) {
        SnackbarUtils.showSimpleSnackbar(this, errorMessage);
    }

    @Override
    public void onVideosLoaded(List<PlaylistItem> videos, int currentPage) {
        // Launched without a video, the first loaded item becomes the one played, so this path
        // expects a non-empty result.
        if (mVideo == null) {
            configure(videos.get(0).getVideo(), mChannelTitle);
        } else {
            if (currentPage == 0) {
                // On the first page the playing video is put at index 0 so it heads the list.
                videos.add(0, new PlaylistItem(mVideo));
            }
        }
        mAdapter.setItems(videos, currentPage, false);
        // For example, a full page plus the inserted video gives PAGE_SIZE + 1 items, which is
        // capped back to PAGE_SIZE.
        mAdapter.setLastDataSetItemCount(Math.min(videos.size(), Constants.PAGE_SIZE)); // the playing video put in front is not part of the page
        // Only the first page marks the playing video and force-scrolls; later pages only append
        // and refresh the buttons.
        if (currentPage == 0) {
            mAdapter.setCurrentPlayingVideo(mVideo);
            changeVideo(true);
        }
        handleVideoControls();
    }

    @Override
    protected View getFullscreenView() {
        return mPlayerContainer;
    }

    @OnClick(R.id.up_button)
    void onUpButtonClicked(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        if (mYoutubeFragment != null) {
            mYoutubeFragment.stopPlayBack();
        }
        supportFinishAfterTransition();
    }

    @Override
    public void onVideoRemoved(@NonNull Video removedVideo) {
        ((YoutubeKidsApp) getApplicationContext()).setPlaylistChanged(true);
        // The adapter returns the index of the video to play after the removal, or a negative
        // value when none is left, which ends the activity.
        int nextVideoIndex = mAdapter.removeVideo(removedVideo);
        if(nextVideoIndex >= 0){
            mVideo = mAdapter.getItem(nextVideoIndex);
            mYoutubeFragment.playNewVideo(mVideo);
            changeVideo(false);
            handleVideoControls();
        }else{
            finish();
        }
    }

    @Override
    public void onToggleFullScreenRequested(boolean requestImmersive) {
        // The time-left popup is dismissed before any change of mode.
        dismissTimeLeftPopUp();
        toggleImmersiveMode(requestImmersive);
    }

    @Override
    public void onRemoveVideo(@NonNull Video video) {
        mRelatedVideosPresenter.removeVideo(video);
    }

    @OnClick(R.id.previous_button)
    void onPreviousButtonCLicked(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        AnalyticsHelper.logAnalyticsEvent("video_list_player_previous");
        int itemCount = mAdapter.getItemCount();
        int currentVideoPosition = mAdapter.getCurrentVideoPosition();
        // The prefix decrement picks the earlier item: at position 3 with 5 items, item 2 plays;
        // at position 0 nothing changes and only the buttons are refreshed.
        if (currentVideoPosition > 0 && itemCount > --currentVideoPosition) {
            mVideo = mAdapter.getItem(currentVideoPosition);
            changeVideo(false);
            mYoutubeFragment.playNewVideo(mVideo);
        }
        handleVideoControls();
    }

    @OnClick(R.id.next_button)
    void onNextButtonCLicked(View v) {
        // Without a player or with fewer than two items the click is ignored entirely, with no
        // haptic feedback or event.
        if (mYoutubeFragment != null && mAdapter.getItemCount() >= 2) {
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            AnalyticsHelper.logAnalyticsEvent("video_list_player_next");
            int itemCount = mAdapter.getItemCount();
            int currentVideoPosition = mAdapter.getCurrentVideoPosition();
            // At position 2 with 5 items, item 3 becomes mVideo; the null check below skips
            // playback if the adapter returns no video.
            if (currentVideoPosition <= itemCount - 1) {
                mVideo = mAdapter.getItem(++currentVideoPosition);
                changeVideo(false);

                if (mVideo != null) {
                    mYoutubeFragment.playNewVideo(mVideo);
                }
            }
            handleVideoControls();
        }
    }

    // Fullscreen drops all margins; otherwise the player sits between the previous and next buttons
    private void fixPlayerMargins(boolean fullscreen) {
        RelativeLayout.LayoutParams currentPlayerParams = (RelativeLayout.LayoutParams) mPlayerContainer.getLayoutParams();
        // The new params carry over only width and height, so any rules on the old params are
        // dropped and the windowed case re-adds the rules it needs.
        RelativeLayout.LayoutParams newPlayerParams = new RelativeLayout.LayoutParams(currentPlayerParams.width, currentPlayerParams.height);

        if(fullscreen){
            newPlayerParams.setMargins(0, 0, 0, 0);
        }else{
            int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.player_horizontal_margin);
            int verticalMargin = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
            newPlayerParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0);
            // Keeps the player placed between the previous and next buttons.
            newPlayerParams.addRule(RelativeLayout.END_OF, R.id.previous_button);
            newPlayerParams.addRule(RelativeLayout.START_OF, R.id.next_button);

        }
        mPlayerContainer.setLayoutParams(newPlayerParams);
    }


    private void toggleImmersiveMode(boolean toImmersive) {
        if (toImmersive) {
            // Entering hides the controls and list before the margins change, so the player can
            // take the full area.
            ButterKnife.apply(mHideableViews, VIEW_GONE);
            fixPlayerMargins(toImmersive);
            enterImmersiveMode();
            changeStatusBarColor(Color.BLACK);
            hideAndPauseTimer();
        } else {
            exitImmersiveMode();
            showAndResumeTimer();
            ButterKnife.apply(mHideableViews, VIEW_VISIBLE);
            changeStatusBarColor(Utils.getPrimaryColor(this));
            fixPlayerMargins(toImmersive);
            // Needed because showing the hideable views made both arrows visible; this hides
            // whichever one sits at a list end.
            handleVideoControls();
        }
    }

    @Override
    public void onVideosEmpty() {

    }

    private void configure(Video video, String title) {
        this.mVideo = video;
        // The fragment is created and added only here; its callbacks route fullscreen and removal
        // requests back to this activity.
        mYoutubeFragment = YoutubePlayerFragment.newInstance(mVideo, title);
        mYoutubeFragment.setPlayerCallbacks(this);
        getSupportFragmentManager().beginTransaction().add(R.id.player_container, mYoutubeFragment).commit();
    }

    private void changeVideo(boolean forceScroll) {
        // Read before setCurrentPlayingVideo changes it, so the old item can be redrawn unmarked.
        int oldPlayingPosition = mAdapter.getCurrentVideoPosition();
        int currentPlayingPosition = mAdapter.setCurrentPlayingVideo(mVideo);
        // A negative position means mVideo is not in the adapter; then nothing is redrawn,
        // scrolled or added to history.
        if (currentPlayingPosition >= 0) {
            mAdapter.notifyItemChanged(oldPlayingPosition);
            mAdapter.notifyItemChanged(currentPlayingPosition);
            // A forced scroll uses a 20 px offset; otherwise the offset is two thumbnail widths,
            // e.g. 300 px for a 150 px thumbnail.
            int offset = forceScroll?20:mAdapter.getThumbnailWidth()*2;
            ((LinearLayoutManager)mVideoList.getLayoutManager()).scrollToPositionWithOffset(currentPlayingPosition, offset);
            mRelatedVideosPresenter.addVideoToHistory(mVideo);
        }
    }

    private void handleVideoControls() {
        int currentVideoPosition = mAdapter.getCurrentVideoPosition();
        // INVISIBLE rather than GONE keeps each button's space, so the player, laid out relative
        // to both buttons, keeps its position.
        if (currentVideoPosition == 0) {
            mPreviousBtn.setVisibility(View.INVISIBLE);
        } else {
            mPreviousBtn.setVisibility(View.VISIBLE);
        }
        int itemCount = mAdapter.getItemCount();
        // With a single item, position 0 is both first and last, so both buttons are hidden.
        if (currentVideoPosition == itemCount - 1) {
            mNextBtn.setVisibility(View.INVISIBLE);
        } else {
            mNextBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setupVideoList() {
        if (mVideoList != null) {
            // All list setup is skipped when the list view is absent.
            mAdapter = new VideoListAdapter(this, this, VideoListAdapter.MODE_MIN, VideoListAdapter.ADAPTER_CONTENT_VIDEO);
            mAdapter.setItemClickListener(this);
            GridLayoutManager layoutManager = new GridLayoutManager(this, mVideoColumns,
                    LinearLayoutManager.HORIZONTAL, false);

            // Half the horizontal activity margin is used as the spacing between grid cells.
            int spacing = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) / 2;

            mVideoList.addItemDecoration(new VideoListDecorator(mVideoColumns, spacing));

            mVideoList.setLayoutManager(layoutManager);
            // The adapter is wrapped to animate items scaling in, while mAdapter stays the
            // reference used for data and position calls.
            mVideoList.setAdapter(new ScaleInAnimationAdapter(mAdapter));

        }

    }

    private void getContent() {
        // Depends on mVideo being set; the result arrives through onVideosLoaded.
        mRelatedVideosPresenter.getVideosFromChannel(mVideo.getChannelId());
    }

    private void showAndResumeTimer(){
        // The timer bar is shown and updates restarted only when a timer is set.
        if(mTimerPresenter.isTimerSet()) {
            mTimerPresenter.startTimerUpdates();
            if(mTimerProgressBar != null) {
                mTimerProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideAndPauseTimer(){
        if(mTimerPresenter.isTimerSet()) {
            // Only the progress bar is hidden here, and only when a timer is set.
            if (mTimerProgressBar != null) {
                mTimerProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

}
