/*
 * Shows a dialog-styled screen that listens for one spoken search and returns the recognizer's
 * candidate strings to its caller as the activity result. onCreate applies the theme, binds the
 * views and starts listening at once. The recognizer then drives the screen through its listener
 * callbacks. Speech starting builds five staggered, self-restarting animations. The
 * isStopAnimation flag ends their looping when speech ends, an error occurs or the screen is
 * destroyed. An error shows a retry hint, and the button starts listening again with the same
 * intent. Results set RESULT_OK and close the screen.
 */
package com.melvizo.youtubekids.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class SpeechSearchActivity extends AppCompatActivity implements RecognitionListener {

    private static final String LOG_TAG = SpeechSearchActivity.class.getSimpleName();
    /**
     * Length in ms of the sideways slide; the grow and shrink steps take 1000 ms each, one after
     * the other, so a whole set also lasts about this long.
     */
    private static final long ANIMATION_TIME = 2000;

    @BindView(R.id.close_speech_search) ImageView mCloseSpeechSearch;
    @BindView(R.id.retry_msg_tv) TextView mRetryMsgTV;
    @BindView(R.id.start_speech_recog) FloatingActionButton mStartSpeechRecogFab;
    @BindViews({R.id.speech_search_animated_view, R.id.speech_search_animated_view_two,
            R.id.speech_search_animated_view_three, R.id.speech_search_animated_view_four,
            R.id.speech_search_animated_view_five})
    List<ImageView> mAnimatedViews;

    private SpeechRecognizer mSpeech = null;
    private Intent mRecognizerIntent;
    /**
     * One set per animated view, index-matched with mAnimatedViews and rebuilt on each
     * onBeginningOfSpeech.
     */
    private ArrayList<AnimatorSet> mAnimatorSets = new ArrayList<>();
    /**
     * Read by each set's end listener: while false, a finished set starts itself again.
     */
    private boolean isStopAnimation = false;
    private int mXEndTranslationValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsHelper.logAnalyticsEvent("speech_opened");

        // The theme must be chosen before super.onCreate so the window is built with the dialog
        // style.
        setDialogTheme();

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the request is refused.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        Log.i(LOG_TAG, "onCreate");

        setContentView(R.layout.activity_speech_search);

        // Binding runs after the layout is set so every required view exists; it fills the fields
        // above and wires both click handlers.
        ButterKnife.bind(this);

        mSpeech = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeech.setRecognitionListener(this);

        mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Listening begins as soon as the screen opens; the button only starts it again, usually
        // after an error.
        mSpeech.startListening(mRecognizerIntent);
        Log.i(LOG_TAG, "Start recognizer service");

        // Horizontal distance the animated views travel across the dialog
        mXEndTranslationValue = getResources().getInteger(R.integer.translation_modifier)
                * ((int) getResources().getDimension(R.dimen.dlg_speech_search_width)
                - (int) getResources().getDimension(R.dimen.activity_horizontal_margin));
    }

    /**
     * Builds and starts one looping set per view. Each set slides its view sideways by
     * mXEndTranslationValue over 2000 ms. Over the first 1000 ms the view also grows to 6.5 times
     * its size at full opacity. Over the next 1000 ms it shrinks back to normal size at 0.3
     * opacity.
     */
    private void initAnimatorSet()
    {
        int delay = 0;

        // speech began again: the sets of the last time stop, without restarting themselves
        for (AnimatorSet set : mAnimatorSets) {
            set.removeAllListeners();
            set.cancel();
        }
        mAnimatorSets.clear();

        for (int i = 0; i < mAnimatedViews.size(); i++) {
            final ImageView imageView = mAnimatedViews.get(i);
            AnimatorSet animatorSet = new AnimatorSet();

            // The list was just cleared, so adding at i appends and keeps set i paired with view
            // i.
            mAnimatorSets.add(i, animatorSet);

            ObjectAnimator translateAnimator =
                    ObjectAnimator.ofFloat(imageView, "translationX", mXEndTranslationValue)
                            .setDuration(ANIMATION_TIME);

            ObjectAnimator scaleXAnimatorUp =
                    ObjectAnimator.ofFloat(imageView, "scaleX", 6.5f).setDuration(1000);
            ObjectAnimator scaleYAnimatorUp =
                    ObjectAnimator.ofFloat(imageView, "scaleY", 6.5f).setDuration(1000);

            ObjectAnimator scaleXAnimatorDown =
                    ObjectAnimator.ofFloat(imageView, "scaleX", 1f).setDuration(1000);
            ObjectAnimator scaleYAnimatorDown =
                    ObjectAnimator.ofFloat(imageView, "scaleY", 1f).setDuration(1000);

            ObjectAnimator fadeDownAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.3f)
                    .setDuration(1000);
            ObjectAnimator fadeUpAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f)
                    .setDuration(1000);

            // The two play calls form one timeline: the slide starts together with the grow step,
            // and the before link starts the shrink step when the grow step ends.
            mAnimatorSets.get(i).setInterpolator(new AccelerateInterpolator());
            mAnimatorSets.get(i).play(translateAnimator);

            mAnimatorSets.get(i).play(scaleXAnimatorUp)
                    .with(scaleYAnimatorUp)
                    .with(fadeUpAnimator)
                    .before(scaleXAnimatorDown);

            mAnimatorSets.get(i).play(scaleXAnimatorDown)
                    .with(scaleYAnimatorDown)
                    .with(fadeDownAnimator);

            // Staggers only the first run: with five views they start at 0, 400, 800, 1200 and
            // 1600 ms.
            mAnimatorSets.get(i).setStartDelay(delay);
            delay += 400;

            // The loop index is copied to a final local so the listener can find its own set.
            final int index = i;
            mAnimatorSets.get(i).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.e(LOG_TAG, "onAnimationStart " + index);
                    // Each view is made visible when its own set starts, so the views appear one
                    // by one at their staggered times.
                    imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.e(LOG_TAG, "onAnimationEnd " + index);
                    // Keep looping the animation until speech has ended
                    if (!isStopAnimation) {
                        // Restarts use a 5 ms delay instead of the stagger; the first run's
                        // offsets carry over because every set lasts the same time.
                        mAnimatorSets.get(index).setStartDelay(5);
                        mAnimatorSets.get(index).start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        for(AnimatorSet set: mAnimatorSets) {
            set.start();
        }
    }

    @OnClick(R.id.close_speech_search)
    public void closeSpeechDlg() {
        finish();
    }

    @OnClick(R.id.start_speech_recog)
    public void startSpeechRecognition() {
        // Hides the retry hint shown by onError before listening again with the same intent.
        mRetryMsgTV.setVisibility(View.INVISIBLE);
        mSpeech.startListening(mRecognizerIntent);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
        // Reset first so the new sets keep looping; initAnimatorSet cancels any sets left from an
        // earlier utterance.
        isStopAnimation = false;
        initAnimatorSet();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        // Only stops further loops; sets already running finish their current pass.
        isStopAnimation = true;
    }

    @Override
    public void onError(int error) {
        // The specific error goes only to the log; the user sees the general retry hint and can
        // tap the button again.
        isStopAnimation = true;
        logErrorMessage(error);
        mRetryMsgTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResults(Bundle results) {
        Log.i(LOG_TAG, "onResults");
        // The candidate list is passed back as received, under EXTRA_RESULTS.
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        Intent intent = new Intent();
        Bundle returnBndl = new Bundle();
        returnBndl.putStringArrayList(RecognizerIntent.EXTRA_RESULTS, matches);
        intent.putExtras(returnBndl);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStop() {
        if (mSpeech != null) {
            // Cancelling here stops listening whenever the screen leaves view, not only when it is
            // destroyed.
            mSpeech.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // a cancelled recognizer calls back no end of speech: stop the animations here
        isStopAnimation = true;
        if (mSpeech != null) {
            // The recognizer is not created again, so nothing may start listening after this.
            mSpeech.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * Set style of the dialog which depends on current theme.
     */
    private void setDialogTheme() {
        // The cast requires the application object to be YoutubeKidsApp.
        int currentTheme = ((YoutubeKidsApp)getApplicationContext()).getCurrentTheme();

        // Any theme other than STCTheme falls back to the YouTube dialog style.
        if (currentTheme == R.style.STCTheme) {
            setTheme(R.style.STCTheme_AppCompatActivityDialog);
        } else {
            setTheme(R.style.YoutubeTheme_AppCompatActivityDialog);
        }
    }

    /**
     * Log speech recognizer error
     *
     * @param error speech recognizer error code.
     */
    private void logErrorMessage(int error) {
        // Starts with the default text, so a code not matched below still logs a message.
        String errorMessage = getString(R.string.err_speech_recognizer_default_msg);
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = getString(R.string.err_audio);
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = getString(R.string.err_client);
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = getString(R.string.err_insuffiecient_permissions);
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = getString(R.string.err_network);
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = getString(R.string.err_network_timeout);
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = getString(R.string.err_no_match);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = getString(R.string.err_recognizer_bussy);
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = getString(R.string.err_from_server);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = getString(R.string.err_speech_timeout);
                break;
        }
        Log.e(LOG_TAG, errorMessage);
    }
}
