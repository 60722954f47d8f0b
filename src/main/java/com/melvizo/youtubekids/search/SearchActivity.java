/*
 * Runs the search screen: the activity is itself the text watcher on the search field, asking the
 * presenter for suggestions once three or more characters are typed. Submitting through the
 * keyboard, a suggestion tap or a speech result runs a search, and results come back through
 * presenter callbacks into a paged horizontal grid adapter. Tapping a channel switches the grid to
 * that channel's videos, and mDisplayingChannelDetails then makes back, up and paging act on the
 * channel or return to the query in mQuery. Code that sets the field's text itself detaches the
 * watcher around setText so the change does not trigger suggestions.
 */
package com.melvizo.youtubekids.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.commons.BaseSearchActivity;
import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.NavigationUtils;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.utils.Utils;
import com.melvizo.youtubekids.video.list.VideoListDecorator;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class SearchActivity extends BaseSearchActivity implements
        PaginationRecyclerAdapter.ItemClickListener {

    private SearchPresenter mSearchPresenter;
    private SearchSuggestionsAdapter mSuggestionsAdapter;
    private SearchResultAdapter mAdapter;
    private String mLocale;
    /**
     * Last submitted query, where empty means none. onResume reruns it, and leaving a channel's
     * videos searches it again.
     */
    private String mQuery = "";
    /**
     * True while the grid shows a channel's videos instead of search results. It decides what back
     * and up do and which next-page request loadNextPage makes.
     */
    private boolean mDisplayingChannelDetails = false;

    @BindView(R.id.video_list)
    RecyclerView mSearchResultsList;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.suggestions_list)
    RecyclerView mSuggestionsList;
    @BindView(R.id.search)
    EditText mSearchEt;
    @BindView(R.id.action_icon)
    ImageView mClearBtn;
    @BindView(R.id.voice_search)
    ImageView mVoiceSearchBtn;
    @BindInt(R.integer.search_results_columns)
    int mResultColumns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsHelper.logAnalyticsEvent("search_opened");
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it.
        super.setTheme(((YoutubeKidsApp) getApplicationContext()).getCurrentTheme());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // The empty message stays hidden until a search returns no items.
        mEmptyView.setVisibility(View.INVISIBLE);
        mLocale = SharedPrefUtils.getLocalePref(this);
        setupSearch();
        setupSuggestionsList();
        setupVideoList();
        // Created after the setup methods, because the presenter's callbacks and the later helpers
        // use mAdapter and mSuggestionsAdapter.
        mSearchPresenter = new SearchPresenter(this);
        mSearchPresenter.initialize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the screen resumes with a stored query, adjustCarret is applied to the field and
        // the search is run again.
        if (!TextUtils.isEmpty(mQuery)) {
            adjustCarret(mSearchEt);
            performSearch();
        }

        // After a 200 ms delay, the field takes focus and the soft keyboard is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEt.requestFocus();
                Utils.showKeyboard(SearchActivity.this, mSearchEt);
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suggestions are cleared and hidden whenever the screen is left.
        hideSearchSuggestions();
    }

    @Override
    protected void handleSpeechRecognitionResult(final String recognizedText) {
        // Prevent the speech recognized text being used to perform new searches
        mSearchEt.removeTextChangedListener(this);
        // After 200 ms the query is stored, the watcher is re-added, the text is set with the
        // selection at its end, and a search runs; performSearch then hides the suggestions.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // add the text & position the insertion point at the end of the string
                mQuery = recognizedText;
                mSearchEt.addTextChangedListener(SearchActivity.this);
                mSearchEt.setText(recognizedText);
                mSearchEt.setSelection(recognizedText.length());
                performSearch();
            }
        }, 200);
    }

    @Override
    public void onSearchResults(List<PlaylistItem> videos, int page) {
        hideSearchSuggestions();
        mAdapter.setItems(videos, page);
        // For an empty result, the message quotes the field's current text and becomes visible.
        if (videos.isEmpty()) {
            mEmptyView.setText(getString(R.string.search_no_results, mSearchEt.getText()));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideosLoaded(List<PlaylistItem> videos, int page) {
        mAdapter.setItems(videos, page);
    }

    @Override
    public void onSearchSuggestionsResults(List<SuggestionsItem> suggestionsItems) {
        mSuggestionsList.setVisibility(View.VISIBLE);
        mSuggestionsAdapter.setItems(suggestionsItems);
    }

    @Override
    public void onVideoClicked(Video video, String channelTitle, View thumbnail) {
        NavigationUtils.goToVideoPlayer(this, video, channelTitle, thumbnail);
    }

    @Override
    public void onChannelClicked(Channel channel, View thumbnail) {
        // The flag is set before the request, so paging and back act on this channel from now on.
        mDisplayingChannelDetails = true;
        mSearchPresenter.getVideosForChannel(channel);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        mEmptyView.setVisibility(View.INVISIBLE);
        String query = editable.toString();
        // For example, "ab" clears and hides the suggestions, while "abc" is sent to the
        // presenter.
        if (query.length() < 3) { // Don't bother doing anything if there are less than 3 chars
            clearSearchSuggestions();
            hideSearchSuggestions();
        } else {
            mSearchPresenter.suggestValidQueries(query);
        }
    }

    @Override
    public void onBackPressed() {
        // Back while a channel is shown reruns the stored query and stays on this screen; only
        // otherwise does the activity finish with its transition.
        if (mDisplayingChannelDetails) {
            mSearchPresenter.search(mQuery);
            mDisplayingChannelDetails = false;
        } else {
            super.onBackPressed();
            supportFinishAfterTransition();
        }
    }

    @Override
    public void loadNextPage(int page) {
        // Paging follows whatever the grid currently shows: the channel's videos or the search
        // results.
        if (mDisplayingChannelDetails) {
            mSearchPresenter.getNextVideosForChannel(page);
        } else {
            mSearchPresenter.getNextResults(page);
        }
    }

    @OnClick(R.id.action_up)
    void onUpClicked(View view) {
        if (mDisplayingChannelDetails) {
            mSearchPresenter.search(mQuery);
            mDisplayingChannelDetails = false;
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            supportFinishAfterTransition();
        }
    }

    @OnClick(R.id.action_icon)
    void onClearlicked() {
        mClearBtn.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        mEmptyView.setVisibility(View.INVISIBLE);
        // The watcher is detached so that emptying the field does not go through afterTextChanged,
        // and it is re-attached right after.
        mSearchEt.removeTextChangedListener(this);
        mSearchEt.setText("");
        mSearchEt.addTextChangedListener(this);
        mQuery = ""; // remove the query when clearing the field
        clearSearchSuggestions();
        hideSearchSuggestions();
        // The results grid is emptied and the keyboard reopened for a new query.
        mAdapter.clear();
        Utils.showKeyboard(this, mSearchEt);
    }

    @OnClick(R.id.voice_search)
    void onVoiceSearchClicked(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        displaySpeechRecognizer();
    }

    private void setupSearch() {
        // Only the "en" locale keeps left-to-right gravity, layout and text direction; every other
        // locale gets end gravity and right-to-left directions.
        final boolean shouldBeRtl = !mLocale.equals("en");
        mSearchEt.setGravity(shouldBeRtl ? Gravity.END : Gravity.START);
        mSearchEt.setLayoutDirection(shouldBeRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        mSearchEt.setTextDirection(shouldBeRtl ? View.TEXT_DIRECTION_ANY_RTL : View.TEXT_DIRECTION_LTR);
        mSearchEt.addTextChangedListener(this);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME search action and an Enter key event trigger a search. The event is
                // null-checked because IME actions can arrive without one, and returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    AnalyticsHelper.logAnalyticsEvent("search");
                    Utils.hideKeyboard(SearchActivity.this, mSearchEt);
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void performSearch() {
        String query = mSearchEt.getText().toString();
        // An empty field runs no search and leaves mQuery unchanged, but the suggestions are still
        // hidden.
        if (!TextUtils.isEmpty(query)) {
            mQuery = query;
            mDisplayingChannelDetails = false; // the results of the search replace a channel's videos
            mSearchPresenter.search(query);
            // The grid is reset to an empty first page while the presenter's results are pending.
            mAdapter.setItems(new ArrayList<PlaylistItem>(), 1);
        }
        hideSearchSuggestions();
    }

    private void setupSuggestionsList() {
        if(mSuggestionsList != null) {
            View.OnClickListener onSuggestionClickedListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    // The suggestion text is read from the clicked view's tag and trimmed before
                    // it is used as the query.
                    mQuery = view.getTag().toString().trim();
                    mDisplayingChannelDetails = false;
                    mSearchPresenter.search(mQuery);
                    // Suggestions are emptied right away so the list does not keep showing stale
                    // entries.
                    mSuggestionsAdapter.setItems(new ArrayList<SuggestionsItem>());

                    // Prevent the suggestion clicked text being used to perform new searches
                    mSearchEt.removeTextChangedListener(SearchActivity.this);
                    // The watcher is removed around setText and adjustCarret so that putting the
                    // suggestion into the field does not request new suggestions.
                    mSearchEt.setText(mQuery);
                    adjustCarret(mSearchEt);
                    mSearchEt.addTextChangedListener(SearchActivity.this);

                    Utils.hideKeyboard(SearchActivity.this, mSearchEt);
                    hideSearchSuggestions();
                }
            };

            mSuggestionsAdapter = new SearchSuggestionsAdapter(this, onSuggestionClickedListener);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            mSuggestionsList.setLayoutManager(layoutManager);
            mSuggestionsList.setAdapter(mSuggestionsAdapter);
        }
    }

    private void hideSearchSuggestions() {
        // Hiding always clears first, so a list that reappears starts empty until
        // onSearchSuggestionsResults fills it.
        clearSearchSuggestions();
        mSuggestionsList.setVisibility(View.GONE);
    }

    private void clearSearchSuggestions() {
        // setItems is skipped when the adapter already holds no items.
        if (mSuggestionsAdapter.getItemCount() > 0) {
            mSuggestionsAdapter.setItems(new ArrayList<SuggestionsItem>());
        }
    }

    private void setupVideoList() {
        if(mSearchResultsList != null) {
            mAdapter = new SearchResultAdapter(this, this);
            mAdapter.setItemClickListener(this);
            // Because the orientation is HORIZONTAL, mResultColumns sets the number of rows and
            // the grid scrolls sideways.
            RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, mResultColumns,
                    GridLayoutManager.HORIZONTAL, false);
            // The padding is half the horizontal margin; for example, a 16 px margin gives 8 px,
            // which is passed to the decorator along with the span count.
            int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) / 2;
            mSearchResultsList.addItemDecoration(new VideoListDecorator(mResultColumns, padding));
            mSearchResultsList.setLayoutManager(gridLayoutManager);
            // The list shows the scale-in wrapper, while data calls such as setItems and clear
            // still go to mAdapter directly.
            ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(mAdapter);
            mSearchResultsList.setAdapter(animationAdapter);
        }
    }
}
