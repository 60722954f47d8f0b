/*
 * Shows a floating action menu over a layer that appears with a circular reveal and disappears
 * with a circular hide, and sends its three buttons to other screens. After the first layout pass,
 * the reveal grows from the menu's bottom-right corner, and the menu opens when it ends. When the
 * menu is seen closed, mIsCloseFragment is set and the hide shrinks the layer toward its
 * bottom-right corner. When the hide ends, the layer becomes invisible and the host activity
 * finishes. Both animations report to the same onAnimationEnd, which tells them apart only by that
 * flag.
 */
package com.melvizo.youtubekids.settings.ui;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.feedback.FeedbackActivity;
import com.melvizo.youtubekids.settings.SettingsActivity;
import com.melvizo.youtubekids.settings.TimerSettingsActivity;
import com.github.clans.fab.FloatingActionMenu;

import io.codetail.animation.ViewAnimationUtils;

public class FABMenuFragment extends Fragment implements Animator.AnimatorListener, FloatingActionMenu.OnMenuToggleListener {

    @BindView(R.id.fab_menu) FloatingActionMenu mFloatingActionMenu;
    @BindView(R.id.reveal_layout) RelativeLayout mRevealLayout;

    /**
     * Set when the menu is found closed and never reset, so every animation end after that point
     * is handled as the end of the hide.
     */
    private boolean mIsCloseFragment;

    public FABMenuFragment() {
    }

    public static FABMenuFragment newInstance() {
        return new FABMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fab_menu, container, false);
        ButterKnife.bind(this, view);
        // The reveal needs measured positions and sizes, which exist only after layout. The
        // listener removes itself so that the reveal runs once and not on every later layout
        // change.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                startRevealAnimation();
            }
        });
        mFloatingActionMenu.setOnMenuToggleListener(this);
        return view;
    }

    @OnClick(R.id.timer_fab)
    void onTimerFabClick(){
        // The host is finished before the next screen starts, so going back from that screen does
        // not return here.
        getActivity().finish();
        startActivity(new Intent(getActivity() , TimerSettingsActivity.class ));
    }

    @OnClick(R.id.settings_fab)
    void onSettingsFabClick(){
        getActivity().finish();
        // Started for a result with request code 635 while the host activity is already finishing.
        startActivityForResult(new Intent(getActivity() , SettingsActivity.class ) , 635);
    }

    @OnClick(R.id.feedback_fab)
    void onFeedbckFabClick(){
        getActivity().finish();
        startActivity(new Intent(getActivity() , FeedbackActivity.class ));
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Both the reveal and the hide end here, because this fragment is the listener of each.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if(mIsCloseFragment){
            mRevealLayout.setVisibility(View.INVISIBLE);
            getActivity().finish();
        } else {
            mFloatingActionMenu.open(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onMenuToggle(boolean opened) {
        // This reads the menu's own state and ignores the opened argument, so only a closed menu
        // starts the hide.
        if(!mFloatingActionMenu.isOpened()){
            mIsCloseFragment = true;
            startHideAnimation();
        }
    }

    private void startRevealAnimation() {
        // Example: a menu with left 600 and width 120 on a 720x1280 layer, with its bottom at
        // 1280, gives a centre of (720, 1280) and a radius of hypot(720, 1280), about 1468.6.
        int revealX = mFloatingActionMenu.getLeft() + mFloatingActionMenu.getWidth();
        int revealY = mFloatingActionMenu.getBottom();
        // The circle has to reach the top-left corner, which lies hypot(revealX, revealY) from the
        // centre. Taking the larger of each coordinate and the layer's size keeps the radius at
        // least that large.
        float finalRadius = (float) Math.hypot(Math.max(revealX, mRevealLayout.getWidth()), Math.max(revealY, mRevealLayout.getHeight()));
        Animator animator = ViewAnimationUtils.createCircularReveal(mRevealLayout, revealX, revealY, 0, finalRadius);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(Constants.CIRCULAR_REVEAL_DURATION);
        animator.addListener(this);
        animator.start();
    }

    private void startHideAnimation() {
        // The centre is the layer's bottom-right corner, and the radius runs from the full size
        // down to 0. A 720x1280 layer shrinks from about 1468.6 to 0.
        int revealX = mRevealLayout.getWidth();
        int revealY = mRevealLayout.getHeight();
        float finalRadius = (float) Math.hypot(Math.max(revealX, mRevealLayout.getWidth()), Math.max(revealY, mRevealLayout.getHeight()));
        Animator animator = ViewAnimationUtils.createCircularReveal(mRevealLayout, revealX, revealY, finalRadius, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(Constants.CIRCULAR_HIDE_DURATION);
        // The hide waits CIRCULAR_REVEAL_DELAY before it starts, and the layer stays fully shown
        // for that time.
        animator.setStartDelay(Constants.CIRCULAR_REVEAL_DELAY);
        animator.addListener(this);
        animator.start();
    }

    /**
     * Closes the menu with animation. The hide and the finish of the activity follow only through
     * onMenuToggle, once the menu reports itself closed.
     */
    public void closeFragment(){
        mFloatingActionMenu.close(true);
    }
}
