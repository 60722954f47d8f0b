/*
 * Lets the user pick a timer length from 1 to 120 on a seek bar, then start, update or stop a
 * timer held by a VideoTimerPresenter. onCreateView binds the views, creates the presenter, sets
 * up the seek bar, and then matches the buttons and progress to whether a timer is already
 * running. The seek bar listener keeps the value and unit labels in step with progress. Setting
 * the timer finishes the host activity and reports the chosen progress to the
 * ITimerSettingsNavigationView given to newInstance. Stopping it resets the screen in place.
 */
package com.melvizo.youtubekids.settings.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.settings.ITimerSettingsNavigationView;
import com.melvizo.youtubekids.utils.Utils;
import com.melvizo.youtubekids.video.VideoTimerPresenter;

public class TimerSettingsFragment extends Fragment {

    private static final String LOG_TAG = "TimerSettingsFragment";

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.seekBar)
    SeekBar mTimerSeekBar;
    @BindView(R.id.close_timer)
    ImageButton mCloseTimer;
    @BindView(R.id.decrease_timer_value)
    FloatingActionButton mDecreaseTimerValue;
    @BindView(R.id.increase_timer_value)
    FloatingActionButton mIncreaseTimerValue;
    @BindView(R.id.seekbar_value)
    TextView mSeekBarValue;
    @BindView(R.id.seekbar_label)
    TextView mSeekBarLabel;
    @Nullable
    @BindView(R.id.stop_timer_button)
    Button mStopTimerButton;
    @BindView(R.id.set_timer_button)
    Button mSetTimerButton;


    /**
     * Created in onCreateView and used by the click handlers and refreshTimerState.
     */
    private VideoTimerPresenter mTimerPresenter;
    /**
     * Read back from the arguments in onCreate; it may be null, which onSetTimerClicked checks.
     */
    private ITimerSettingsNavigationView mSettingsView;

    /**
     * The callback goes into the argument bundle under SETTINGS_VIEW, where onCreate reads it
     * back; putSerializable requires it to be Serializable.
     */
    public static Fragment newInstance(@NonNull ITimerSettingsNavigationView settingsView) {
        Bundle args = new Bundle();
        args.putSerializable("SETTINGS_VIEW", settingsView);
        Fragment fragment = new TimerSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mSettingsView = (ITimerSettingsNavigationView) args.getSerializable("SETTINGS_VIEW");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_timer_settings, container, false);
        ButterKnife.bind(this, rootView);

        mTimerSeekBar.setPadding(0, 0, 0, 0);

        mTimerPresenter = new VideoTimerPresenter(getContext());
        // A running timer keeps the set button disabled until the user starts dragging the seek
        // bar or stops the timer.
        if (mTimerPresenter.isTimerSet()) {
            mSetTimerButton.setEnabled(false);
            mTitle.setText(R.string.timer_is_active_lbl);
        }
        // setupSeekBar runs first, so its listener is already attached when refreshTimerState
        // changes the progress and the labels update with it.
        setupSeekBar();
        refreshTimerState();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.title_set_timer));
    }

    @OnClick(R.id.close_timer)
    void closeTimer(View button) {
        button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        getActivity().finish();
    }

    @OnClick(R.id.set_timer_button)
    void onSetTimerClicked(View button) {
        button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        // The start time is wall-clock milliseconds, taken before the activity is finished.
        long startTimerMillis = System.currentTimeMillis();

        int progress = mTimerSeekBar.getProgress();
        // progress + 1 is the value shown to the user, so the default progress of 44 passes 45 to
        // adjustSeekbarProgress.
        long durationTimerMillis = Utils.adjustSeekbarProgress(progress + 1);

        mTimerPresenter.setTimer(startTimerMillis, durationTimerMillis);
        // The activity finishes before the listener runs, and onTimerSet receives the raw progress
        // (44 by default), not the value shown.
        getActivity().finish();

        if(mSettingsView != null) {
            mSettingsView.onTimerSet(mTimerSeekBar.getProgress());
        }
    }

    @OnClick(R.id.stop_timer_button)
    @Optional
    void onStopTimerClicked(View button) {
        button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        // This handler runs only when the layout has a stop button, because that click is bound as
        // optional.
        mSetTimerButton.setEnabled(true);
        mTimerPresenter.stopTimer();

        // With the timer stopped, refreshTimerState takes its not-set branch: it hides the stop
        // button, relabels the set button and resets progress to 44.
        refreshTimerState();
    }

    @OnClick(R.id.increase_timer_value)
    void increaseTimerValue(View button) {
        button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        // SeekBar clamps setProgress to the range 0 to max, so at 119 the progress stays the same;
        // any real change fires onProgressChanged, which refreshes the labels.
        mTimerSeekBar.setProgress(mTimerSeekBar.getProgress() + 1);
    }

    @OnClick(R.id.decrease_timer_value)
    void decreaseTimerValue(View button) {
        button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        // Likewise clamped at 0, so the value shown never drops below 1.
        mTimerSeekBar.setProgress(mTimerSeekBar.getProgress() - 1);
    }

    private void setupSeekBar() {
        // min will be 1 minute, max will be two hours; progress is offset by one minute
        mTimerSeekBar.setMax(119);

        // Initialise seekbar's progress to 45 minutes
        mTimerSeekBar.setProgress(44);
        // Called directly because the listener that normally refreshes the label is only attached
        // below.
        updateSeekBarLabel();

        mTimerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateSeekBarLabel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set timer button should be enabled on scroll
                mSetTimerButton.setEnabled(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Doesn't do anything by default
            }
        });
    }

    /**
     * Matches the stop button, the set button text and the progress to the presenter's timer
     * state.
     */
    private void refreshTimerState() {

        if (mTimerPresenter.isTimerSet()) {
            mStopTimerButton.setVisibility(View.VISIBLE);
            mSetTimerButton.setText(getString(R.string.action_update_timer));
            // The adjusted remaining time is divided by 60 using integer division, so any
            // remainder is dropped before it becomes the progress.
            mTimerSeekBar.setProgress(Utils.adjustTimerDuration(mTimerPresenter.getTimerRemainingTime()) / 60);

        } else {
            // The event is logged each time this branch runs, including after the stop button
            // resets the screen.
            AnalyticsHelper.logAnalyticsEvent("set_timer_opened");
            mStopTimerButton.setVisibility(View.GONE);
            mSetTimerButton.setText(getString(R.string.action_set_timer));
            mTimerSeekBar.setProgress(44);
        }
    }

    private void updateSeekBarLabel() {

        // Adds back the one-step offset, so progress 0 shows 1 and progress 119 shows 120; exactly
        // 1 selects the singular label and any higher value the plural.
        int timerValue = mTimerSeekBar.getProgress() + 1;

        int labelId = R.string.settings_timer_seekbar_minute_label;
        if (timerValue > 1) {
            labelId = R.string.settings_timer_seekbar_minutes_label;
        }

        mSeekBarValue.setText(String.valueOf(timerValue));
        mSeekBarLabel.setText(getString(labelId));
    }
}
