/*
 * Shows a lock screen and a passcode screen in one container, swapping them in response to
 * callbacks from the two fragments. The lock fragment's unlock request brings up the passcode
 * view; dismissing that view or changing the passcode returns to the lock screen. A validated
 * passcode stops the timer through VideoTimerPresenter and finishes the activity. Each fragment is
 * created lazily on first use and then reused, with this activity as its listener.
 */
package com.melvizo.youtubekids.security;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.commons.BaseActivity;
import com.melvizo.youtubekids.passcode.ui.PasscodeFragment;
import com.melvizo.youtubekids.settings.ui.TimerLockedFragment;
import com.melvizo.youtubekids.video.VideoTimerPresenter;

public class LockedActivity extends BaseActivity implements TimerLockedFragment.ITimerLockerListener, PasscodeFragment.IPasscodeViewListener {

    private PasscodeFragment mPasscodeFragment;
    private TimerLockedFragment mLockFragment;
    private VideoTimerPresenter mTimerPresenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the layout inflates with it.
        setTheme(((YoutubeKidsApp) getApplicationContext()).getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked);
        ButterKnife.bind(this);
        mTimerPresenter = new VideoTimerPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every start, returning to the foreground always shows the lock
        // fragment again, even if the passcode view was open.
        presentLockScreen();
    }

    // Back navigation is disabled while the app is locked.
    @Override
    public void onBackPressed() {
    }

    private void presentLockScreen() {
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_locked_container, getLockFragment()).commit();
    }

    private void presentPinScreen() {
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_locked_container, getPasscodeFragment()).commit();
    }

    @Override
    public void unlock() {
        presentPinScreen();
    }

    @Override
    public void passcodeValidated() {
        // The timer is stopped before finishing, so the activity closes without the timer still
        // counting.
        mTimerPresenter.stopTimer();
        finish();
    }

    @Override
    public void passcodeViewShouldDismiss() {
        presentLockScreen();
    }

    @Override
    public void passcodeChanged() {
        presentLockScreen();
    }

    /**
     * Reusing one instance means the listener is attached only once, however many times the
     * screens swap.
     */
    private TimerLockedFragment getLockFragment() {
        if (mLockFragment == null) {
            mLockFragment = TimerLockedFragment.newInstance();
            mLockFragment.setLockerListener(this);
        }
        return mLockFragment;
    }

    private PasscodeFragment getPasscodeFragment() {
        if (mPasscodeFragment == null) {
            // Opened in unlock mode so the view validates an existing passcode rather than setting
            // one.
            mPasscodeFragment = PasscodeFragment.newInstance(PasscodeFragment.PASSCODE_VIEW_TYPE_UNLOCK, false);
            mPasscodeFragment.setViewListener(this);
        }
        return mPasscodeFragment;
    }
}
