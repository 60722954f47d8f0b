/*
 * Builds a VideoTimerPresenter for the activity in onCreate and serves as its ITimerView.
 * showTimer sizes and shows the progress bar, updateTimer moves the bar and refreshes an open
 * pop-up, hideTimer hides both, and onTimerExpired opens LockedActivity. A tap on the bar opens a
 * TimeLeftPopUp centred under it; pausing, hiding and expiry all close it. mIsLockRequested lets
 * expiry open only one lock screen until onStop clears it.
 */
package com.melvizo.youtubekids.commons;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.security.LockedActivity;
import com.melvizo.youtubekids.utils.Utils;
import com.melvizo.youtubekids.video.ITimerView;
import com.melvizo.youtubekids.video.VideoTimerPresenter;
import com.melvizo.youtubekids.video.widgets.TimeLeftPopUp;

/**
 * Base of the screens that show the remaining time of an active timer and lock the app when it
 * runs out. Subclasses check the timer and start or pause its updates through
 * {@link #mTimerPresenter}.
 */
public abstract class BaseTimerActivity extends BaseActivity implements ITimerView {

    /**
     * Optional binding: layouts without this id leave it null, so each use checks for null first.
     */
    @Nullable
    @BindView(R.id.timer_progress_bar)
    protected ProgressBar mTimerProgressBar;

    protected VideoTimerPresenter mTimerPresenter;

    private TimeLeftPopUp mTimeLeftPopUp;
    // the lock screen was opened and this screen has not been left yet
    private boolean mIsLockRequested;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so subclasses can use mTimerPresenter in their own onCreate once
        // they have called super.
        mTimerPresenter = new VideoTimerPresenter(this);
        mTimerPresenter.initialize(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An open pop-up is closed when the screen leaves the foreground; another tap opens it
        // again.
        dismissTimeLeftPopUp();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag here lets a later expiry, after the user returns, open the lock screen
        // again.
        mIsLockRequested = false;
    }

    @Override
    public void showTimer(int timerDuration, int remainingTime) {
        if (mTimerProgressBar != null) {
            // The bar's maximum is the whole duration and its progress is the time left, so it
            // empties as time passes; for example, duration 600 and remaining 150 show a
            // quarter-full bar.
            mTimerProgressBar.setMax(timerDuration);
            mTimerProgressBar.setProgress(remainingTime);
            mTimerProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTimer(int remainingTime) {
        if (mTimerProgressBar != null) {
            mTimerProgressBar.setProgress(remainingTime);
        }
        if (mTimeLeftPopUp != null && mTimeLeftPopUp.isShowing()) {
            mTimeLeftPopUp.setTimeLeftText(formatTimeLeft(remainingTime));
        }
    }

    @Override
    public void hideTimer() {
        dismissTimeLeftPopUp();
        if (mTimerProgressBar != null) {
            mTimerProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimerExpired() {
        dismissTimeLeftPopUp();
        if (!mIsLockRequested) {
            mIsLockRequested = true;
            startActivity(new Intent(this, LockedActivity.class));
        }
    }

    /**
     * Shows the time left under the timer view.
     */
    @Optional
    @OnClick(R.id.timer_progress_bar)
    void onTimerClicked(View timerView) {
        if (mTimeLeftPopUp == null) {
            mTimeLeftPopUp = new TimeLeftPopUp(this);
        }
        if (mTimeLeftPopUp.isShowing()) {
            return;
        }
        // The time shown comes from the presenter, because the pop-up can open between two
        // updates.
        mTimeLeftPopUp.setTimeLeftText(formatTimeLeft(mTimerPresenter.getTimerRemainingTime()));

        View content = mTimeLeftPopUp.getContentView();
        // The content is measured with no limits so that its width is known before it is shown and
        // can be used to centre it.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] location = new int[2];
        timerView.getLocationOnScreen(location);
        // Centres the pop-up under the bar: a bar at x 100 that is 40 wide, with a 120-wide
        // pop-up, gives 100 + 20 - 60 = 60. A negative result near the left edge is raised to 0
        // below.
        int x = location[0] + timerView.getWidth() / 2 - mTimeLeftPopUp.getMeasuredWidth() / 2;
        int y = location[1] + timerView.getHeight();
        mTimeLeftPopUp.showAtLocation(timerView, Gravity.TOP | Gravity.LEFT, Math.max(x, 0), y);
    }

    protected void dismissTimeLeftPopUp() {
        if (mTimeLeftPopUp != null && mTimeLeftPopUp.isShowing()) {
            mTimeLeftPopUp.dismiss();
        }
    }

    private String formatTimeLeft(long remainingMillis) {
        // Negative times are clamped to zero before adjusting and formatting.
        return Utils.formatTime(Utils.adjustTimerDuration(Math.max(remainingMillis, 0)));
    }
}
