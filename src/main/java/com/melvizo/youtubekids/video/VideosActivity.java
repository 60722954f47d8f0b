/*
 * Main tabbed screen that switches among trending, channels, videos and history fragments in one
 * container. An animated background slides under the selected tab, and the screen background
 * changes to match. Settings sit behind an unlock screen; search shows only when a preference
 * allows it. Lifecycle callbacks drive the inherited timer presenter: a status check on start,
 * periodic updates while resumed, and a pause when the screen leaves the foreground. A
 * notifications presenter registers the device on each start.
 */
package com.melvizo.youtubekids.video;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.commons.BaseTimerActivity;
import com.melvizo.youtubekids.history.HistoryFragment;
import com.melvizo.youtubekids.notifications.INotificationView;
import com.melvizo.youtubekids.notifications.NotificationsPresenter;
import com.melvizo.youtubekids.search.SearchActivity;
import com.melvizo.youtubekids.settings.SettingsActivity;
import com.melvizo.youtubekids.settings.UnlockSettingsActivity;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.utils.UiUtils;
import com.melvizo.youtubekids.video.list.VideoListFragment;

public class VideosActivity extends BaseTimerActivity implements INotificationView {
    public static String TAG = VideosActivity.class.getSimpleName();

    @BindView(R.id.trending_btn)
    Button mTrendingBtn;
    @BindView(R.id.channels_btn)
    Button mChannelBtn;
    @BindView(R.id.settings_btn)
    ImageButton mSettingsBtn;
    @BindView(R.id.search_btn)
    ImageButton mSearchBtn;
    @BindView(R.id.videos_btn)
    Button mVideosBtn;
    @BindView(R.id.history_btn)
    Button mHistoryBtn;
    @BindView(R.id.round_bg)
    ImageView mTabsAnimatedBg;
    @BindView(R.id.activity_videos_background)
    ImageView mBackground;

    /**
     * Each fragment is created once in onCreate and reused on every tab switch, so a tab keeps its
     * instance across visits.
     */
    private HistoryFragment mHistoryFragment;
    private VideoListFragment mTrendingListFragment;
    private VideoListFragment mVideoListFragment;
    private VideoListFragment mChannelListFragment;

    private NotificationsPresenter mNotificationsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so views inflate with
        // the current theme's attributes.
        setTheme(((YoutubeKidsApp) getApplicationContext()).getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        // Binding must follow setContentView; the binder throws if a required view id is absent.
        ButterKnife.bind(this);

        // Resolves the tab highlight drawable from the current theme attribute, with 0 as the
        // fallback when the attribute is absent.
        @DrawableRes int drawableRes = UiUtils.getAttribute(this, R.attr.navigationTabAnimatedBg, 0);
        mTabsAnimatedBg.setImageResource(drawableRes);

        handleSearchBtnVisibility();

        //setup notifications
        mNotificationsPresenter = new NotificationsPresenter(this);
        mNotificationsPresenter.initialize(this);

        //create fragments
        mVideoListFragment = VideoListFragment.getInstance(false, VideoListFragment.CONTENT_TYPE_VIDEO);
        // The first argument is true only for the trending instance; the channel instance differs
        // by content type.
        mTrendingListFragment = VideoListFragment.getInstance(true, VideoListFragment.CONTENT_TYPE_VIDEO);
        mChannelListFragment = VideoListFragment.getInstance(false, VideoListFragment.CONTENT_TYPE_CHANNEL);
        mHistoryFragment = new HistoryFragment();

        //start off on trending
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mTrendingListFragment)
                .commit();
        mTrendingBtn.setSelected(true);
        mBackground.setImageResource(R.drawable.trending_bg);
    }

    private void handleSearchBtnVisibility() {
        // A missing preference counts as enabled, so search shows by default.
        boolean isSearchEnabled = SharedPrefUtils.getBoolean(this, "IS_SEARCH_ON", true);
        int vis = isSearchEnabled ? View.VISIBLE : View.GONE;
        mSearchBtn.setVisibility(vis);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mNotificationsPresenter.registerOrUpdateDevice();

        //check timer status
        mTimerPresenter.checkTimerStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the interval so it does not tick while the screen is hidden; onResume restarts it.
        if (mTimerPresenter.isTimerSet()) {
            mTimerPresenter.pauseTimerUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a theme change, recreate rebuilds the activity in the new theme, and the else branch
        // prevents starting timer updates on the instance being replaced.
        if (((YoutubeKidsApp) getApplicationContext()).isThemeChanged()) {
            recreate();
            ((YoutubeKidsApp) getApplicationContext()).themeChangeHandled();
        } else if (mTimerPresenter.isTimerSet()) {
            mTimerPresenter.startTimerUpdates();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the unlock screen and settings are started with request code 635, so any RESULT_OK
        // under that code opens settings again with the relaunch extra.
        if (requestCode == 635 && resultCode == RESULT_OK) {
            //relaunch settings after unlocking
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra(SettingsActivity.THEME_CHANGE_RELAUNCH, true);
            startActivityForResult(intent, 635);
        }
    }

    @Override
    public void onFailedToRegisterNotifications(String error) {

    }

    @Override
    public void onFailedToUpdateNotificationsToken(String error) {

    }

    @Override
    public void onGcmError() {

    }

    @OnClick({R.id.channels, R.id.channels_btn})
    void onChannelClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        goToFragment(mChannelBtn, mChannelListFragment, R.drawable.channels_bg);
        // Flags are in the order trending, channels, videos, history; exactly one is true for each
        // tab.
        handleBtnsSelectionState(false, true, false, false);
    }

    @OnClick({R.id.trending, R.id.trending_btn})
    void onTrendingClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        goToFragment(mTrendingBtn, mTrendingListFragment, R.drawable.trending_bg);
        handleBtnsSelectionState(true, false, false, false);
    }

    @OnClick({R.id.videos, R.id.videos_btn})
    void onVideosClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        goToFragment(mVideosBtn, mVideoListFragment, R.drawable.videos_bg);
        handleBtnsSelectionState(false, false, true, false);
    }

    @OnClick({R.id.history, R.id.history_btn})
    void onWatchAgainClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        AnalyticsHelper.logAnalyticsEvent("switch_on_main_view_to_watch_again");
        goToFragment(mHistoryBtn, mHistoryFragment, R.drawable.history_bg);
        handleBtnsSelectionState(false, false, false, true);
    }

    @OnClick(R.id.settings_btn)
    void onSettingsClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intent = new Intent(this, UnlockSettingsActivity.class);
        startActivityForResult(intent, 635);
    }

    @OnClick(R.id.search_btn)
    void onSearchClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // On Lollipop and later the activity finishes directly, while older versions use the
        // default back handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The offset is measured from the trending button, and translationX is absolute, not
     * cumulative. For example, with trending at x=40 and the selector at x=300, the highlight
     * moves to 260. Choosing trending again gives 0, returning it to its layout position.
     */
    private void goToFragment(View selector, Fragment fragment, @DrawableRes int background) {
        int[] trendingLocation = new int[2];
        int[] selectorLocation = new int[2];
        mTrendingBtn.getLocationOnScreen(trendingLocation);
        selector.getLocationOnScreen(selectorLocation);
        int offset = selectorLocation[0] - trendingLocation[0];

        ObjectAnimator animator = ObjectAnimator.ofFloat(mTabsAnimatedBg, "translationX", offset);
        // Uses the platform's medium animation duration; the overshoot interpolator makes the
        // highlight pass its target slightly and settle back.
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();

        // Replace without addToBackStack, so tab switches leave no back stack entries and back
        // leaves the screen.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
        mBackground.setImageResource(background);
    }

    /**
     * Sets every tab's selected state on each call, so the previously selected tab is always
     * cleared.
     */
    private void handleBtnsSelectionState(boolean trendingEnabled, boolean channelsEnabled, boolean videosEnabled,
                                          boolean historyEnabled) {
        mTrendingBtn.setSelected(trendingEnabled);
        mChannelBtn.setSelected(channelsEnabled);
        mVideosBtn.setSelected(videosEnabled);
        mHistoryBtn.setSelected(historyEnabled);
    }
}
