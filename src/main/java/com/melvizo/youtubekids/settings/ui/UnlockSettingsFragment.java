/*
 * Shows a four-digit PIN entry inside a layout that opens with a circular reveal and closes with a
 * circular hide, and passes a correct PIN on to a PassCodeVerifiedListener. The reveal starts
 * after the first layout pass, once sizes are known. Typing the fourth digit sends the text to a
 * SettingsPresenter, which answers through the ISettingsView callbacks. A valid code or a call to
 * closeFragment starts the hide animation. The shared onAnimationEnd then uses two flags to decide
 * whether to finish the activity, notify the listener or focus the PIN field.
 */
package com.melvizo.youtubekids.settings.ui;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.settings.ISettingsView;
import com.melvizo.youtubekids.settings.SettingsPresenter;
import com.melvizo.youtubekids.utils.Utils;

import io.codetail.animation.ViewAnimationUtils;

import java.io.Serializable;

public class UnlockSettingsFragment extends Fragment implements ISettingsView, Animator.AnimatorListener {

    @BindView(R.id.pin)
    PinEntryEditText mPinEntry;
    @BindView(R.id.reveal_layout)
    LinearLayout mRevealLayout;

    private SettingsPresenter mSettingsPresenter;
    /**
     * Read from the arguments in onCreate; when it is null, a valid code only returns focus to the
     * PIN field.
     */
    private PassCodeVerifiedListener mPassCodeVerifiedListener;
    /**
     * Set only by onPasscodeValidated, while mIsBackPressed is set only by closeFragment;
     * onAnimationEnd reads both and gives the back press priority.
     */
    private boolean mIsPassCodeValidated;
    private boolean mIsBackPressed;

    public static UnlockSettingsFragment newInstance(@NonNull PassCodeVerifiedListener settingsView) {
        Bundle args = new Bundle();
        args.putSerializable("SETTINGS_VIEW", settingsView);
        UnlockSettingsFragment fragment = new UnlockSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mPassCodeVerifiedListener = (PassCodeVerifiedListener) args.getSerializable("SETTINGS_VIEW");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_unlock_settings, container, false);
        ButterKnife.bind(this, rootView);
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the reveal run only once, on the first layout,
                // rather than on every later layout change.
                v.removeOnLayoutChangeListener(this);
                startRevealAnimation();
            }
        });

        mSettingsPresenter = new SettingsPresenter(getContext());
        // Registers this fragment as the view that receives validation results.
        mSettingsPresenter.initialize(this);
        setupViews();

        return rootView;
    }

    private void setupViews() {
        mPinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not in use
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // not in use
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a length of exactly 4 triggers a check, so clearing the text after a
                // failure does not submit it again.
                if (editable.toString()
                        .length() == 4) {
                    mPinEntry.setError(null);
                    Utils.hideKeyboard(getActivity(), mPinEntry);
                    mSettingsPresenter.checkPasscode(mPinEntry.getText()
                            .toString());
                }
            }
        });
    }

    @Override
    public void onPasscodeValidated() {
        mIsPassCodeValidated = true;
        startHideAnimation();
    }

    @Override
    public void onPasscodeValidationFailed() {
        mPinEntry.setError(getString(R.string.settings_err_wrong_passcode));
        // Clearing the text fires afterTextChanged with length 0, which does nothing, so the user
        // can start over.
        mPinEntry.setText("");
    }

    @Override
    public void onPasscodeChanged() {
        // not in use
    }

    @Override
    public void onPasscodeChangeFailed() {
        // not in use
    }

    private void startRevealAnimation() {
        // Using the width and height as the center places the circle at the layout's bottom-right
        // corner. A radius equal to the diagonal, such as 500 for a 300 by 400 layout, reaches the
        // opposite corner, so the whole layout is shown.
        int cx = mRevealLayout.getWidth();
        int cy = mRevealLayout.getHeight();

        float finalRadius = (float) Math.hypot(Math.max(cx, mRevealLayout.getWidth()), Math.max(cy, mRevealLayout.getHeight()));

        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(
                mRevealLayout,
                cx,
                cy,
                0,
                finalRadius);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // When the reveal ends with neither flag set, onAnimationEnd focuses the PIN field and
        // shows the keyboard.
        revealAnimator.addListener(this);
        revealAnimator.setDuration(Constants.CIRCULAR_REVEAL_DURATION);
        revealAnimator.start();
    }

    private void startHideAnimation() {
        int cx = mRevealLayout.getWidth();
        int cy = mRevealLayout.getHeight();

        // Uses the same circle as the reveal, run in reverse from the full diagonal down to 0
        // after the configured delay.
        float initialRadius = (float) Math.hypot(Math.max(cx, mRevealLayout.getWidth()), Math.max(cy, mRevealLayout.getHeight()));

        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(
                mRevealLayout,
                cx,
                cy,
                initialRadius,
                0);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.setDuration(Constants.CIRCULAR_HIDE_DURATION);
        revealAnimator.setStartDelay(Constants.CIRCULAR_REVEAL_DELAY);
        revealAnimator.addListener(this);
        revealAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // not in use
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Both animations end here; a back press wins even after a valid code, finishing the
        // activity instead of notifying the listener.
        if (mIsBackPressed) {
            mRevealLayout.setVisibility(View.INVISIBLE);
            getActivity().finish();
        } else if (mIsPassCodeValidated && mPassCodeVerifiedListener != null) {
            mRevealLayout.setVisibility(View.INVISIBLE);
            mPassCodeVerifiedListener.onPasscodeVerified();
        } else {
            // Reached at the end of the reveal, and also at the end of the hide after a valid code
            // when no listener was given.
            mPinEntry.requestFocus();
            Utils.showKeyboard(getActivity(), mPinEntry);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // not in use
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // not in use
    }

    /**
     * Setting the flag makes the end of the hide animation finish the activity rather than notify
     * the listener.
     */
    public void closeFragment() {
        mIsBackPressed = true;
        startHideAnimation();
    }

    /**
     * Extends Serializable so that newInstance can put the listener into the argument bundle.
     */
    public interface PassCodeVerifiedListener extends Serializable {
        void onPasscodeVerified();
    }
}
