/*
 * Gives search screens voice input and default callbacks. Voice input runs as a separate
 * SpeechSearchActivity started for a result, and only its first recognized string is handed to the
 * subclass. The ISearchView and TextWatcher callbacks get empty defaults, and load and search
 * errors show their message in a snackbar. A subclass supplies handleSpeechRecognitionResult and
 * afterTextChanged and overrides only the result callbacks it uses.
 */
package com.melvizo.youtubekids.commons;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.search.ISearchView;
import com.melvizo.youtubekids.search.SpeechSearchActivity;
import com.melvizo.youtubekids.utils.SnackbarUtils;

import java.util.List;

/**
 * Base of the screens with a search field (search, playlist editor): voice search through
 * {@link SpeechSearchActivity} and the search callbacks a screen does not answer itself.
 */
public abstract class BaseSearchActivity extends BaseActivity implements ISearchView, TextWatcher {

    /**
     * This request code tells the speech result apart in onActivityResult. Every other code goes
     * to the superclass, so fragments and other requests still receive their results.
     */
    private static final int SPEECH_REQUEST_CODE = 100;

    /**
     * Called with the first text the speech recognizer understood.
     */
    protected abstract void handleSpeechRecognitionResult(String recognizedText);

    protected void displaySpeechRecognizer() {
        Intent intent = new Intent(this, SpeechSearchActivity.class);
        startActivityForResult(intent, SPEECH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled recognition, a missing intent, or a missing or empty results list is dropped
        // without a call. With results ["numbers", "number"], only "numbers" reaches
        // handleSpeechRecognitionResult.
        if (requestCode == SPEECH_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null && !results.isEmpty()) {
                    handleSpeechRecognitionResult(results.get(0));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Puts the cursor at the end of the text.
     */
    protected void adjustCarret(@NonNull EditText editText) {
        // Selecting at the text length puts the cursor after the last character. For "numbers"
        // that is position 7.
        editText.setSelection(editText.getText().length());
    }

    /**
     * These are no-op defaults. A screen that only searches, or only lists a channel's videos,
     * overrides just the callbacks it needs.
     */
    @Override
    public void onSearchResults(List<PlaylistItem> videos, int page) {
    }

    @Override
    public void onVideosLoaded(List<PlaylistItem> videos, int page) {
    }

    @Override
    public void loadNextPage(int page) {
    }

    /**
     * Load errors and search errors take the same path: the throwable's message is shown in a
     * snackbar on this activity.
     */
    @Override
    public void onVideosLoadError(String msg) {
        SnackbarUtils.showSimpleSnackbar(this, msg);
    }

    @Override
    public void onSearchError(String errorMsg) {
        SnackbarUtils.showSimpleSnackbar(this, errorMsg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
