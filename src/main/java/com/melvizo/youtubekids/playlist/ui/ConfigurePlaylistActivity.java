/*
 * Hosts a PlaylistConfiguratorFragment and mirrors its view mode (channels, one channel's videos,
 * or search) in the title, message and a single action button. The fragment reports changes
 * through onViewModeChanged, which stores the mode in mState. The up and action buttons then
 * branch on mState. In channels mode the action button saves through PlaylistPresenter and
 * finishes with RESULT_OK, but only when the fragment has configured content. In videos mode it
 * flips between select-all and unselect-all for the current channel. onCreate must bind views
 * before bindViews and setupFragment, because both use the bound fields.
 */
package com.melvizo.youtubekids.playlist.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.commons.BaseSearchActivity;
import com.melvizo.youtubekids.playlist.PlaylistPresenter;
import com.melvizo.youtubekids.search.SuggestionsItem;
import com.melvizo.youtubekids.utils.SnackbarUtils;

import java.util.List;

public class ConfigurePlaylistActivity extends BaseSearchActivity
    implements PlaylistConfiguratorFragment.ViewModeListener {

  private PlaylistPresenter mPlaylistPresenter;
  /**
   * Found in the inflated layout rather than created here, so the layout must contain it under
   * R.id.playlist_fragment.
   */
  private PlaylistConfiguratorFragment mPlaylistConfiguratorFragment;

  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.message) TextView mMessage;
  @BindView(R.id.up_button) ImageButton mUpButton;
  @BindView(R.id.action_button) Button mActionButton;

  /**
   * The action button's label is compared against these exact strings, so they double as its
   * select state.
   */
  @BindString(R.string.action_select_all) String mActionSelectAll;
  @BindString(R.string.action_unselect_all) String mActionUnselectAll;

  /**
   * Starts in channels mode until the fragment reports otherwise.
   */
  @PlaylistConfiguratorFragment.ViewMode private int mState = PlaylistConfiguratorFragment.MODE_CHANNELS;
  /**
   * Empty until videos mode sets it; it is the name passed to toggleChannelSelection.
   */
  private String mCurrentChannelName = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The theme must be applied before super.onCreate and setContentView so the inflated views
    // pick it up.
    setTheme(((YoutubeKidsApp) getApplicationContext()).getCurrentTheme());
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_configure_playlist);
    ButterKnife.bind(this);

    bindViews();
    setupFragment();

    mPlaylistPresenter = new PlaylistPresenter(this, false);
  }

  private void bindViews() {
    mUpButton.setVisibility(View.VISIBLE);

    // In videos mode the label does two jobs. If it reads select-all it becomes unselect-all, and
    // the reverse, and then the fragment toggles the current channel's selection. For example, a
    // label of "select all" flips to "unselect all" and the channel is toggled once.
    mActionButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Gives a keyboard-tap haptic on every press, whatever the mode.
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        if (mState == PlaylistConfiguratorFragment.MODE_CHANNELS) {
          handleChannelSelectionAndFinish();
        } else {
          if (mActionButton.getText().equals(mActionSelectAll)) {
            mActionButton.setText(mActionUnselectAll);
          } else {
            mActionButton.setText(mActionSelectAll);
          }
          mPlaylistConfiguratorFragment.toggleChannelSelection(mCurrentChannelName);
        }
      }
    });
  }

  private void setupFragment() {
    mPlaylistConfiguratorFragment = (PlaylistConfiguratorFragment) getSupportFragmentManager().findFragmentById(
        R.id.playlist_fragment);
    // The channel header is hidden because the activity shows the title in mTitle.
    mPlaylistConfiguratorFragment.setShowChannelHeader(false);
    mPlaylistConfiguratorFragment.setViewModeListener(this);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Speech recognition results are ignored on this screen.
   */
  @Override protected void handleSpeechRecognitionResult(String data) {
    // nothing
  }

  /**
   * Overridden so titles go to the mTitle view, not the window title.
   */
  @Override public void setTitle(CharSequence title) {
    mTitle.setText(title);
  }

  @Override public void afterTextChanged(Editable editable) {
    // nothing
  }

  /**
   * Called by the fragment whenever its mode changes. The mode is stored first so later button
   * presses branch on it.
   */
  @Override public void onViewModeChanged(@PlaylistConfiguratorFragment.ViewMode int viewMode,
      String title) {
    mState = viewMode;
    switch (mState) {
      case PlaylistConfiguratorFragment.MODE_CHANNELS:
        AnalyticsHelper.logAnalyticsEvent("settings_category_opened");
        mMessage.setText(getString(R.string.onboarding_channels_msg));
        setTitle(title);
        mTitle.setVisibility(View.VISIBLE);
        mActionButton.setText(getString(R.string.action_done));
        break;
      case PlaylistConfiguratorFragment.MODE_VIDEOS:
        AnalyticsHelper.logAnalyticsEvent("settings_videos_opened");
        mMessage.setText(getString(R.string.onboarding_select_category_videos_msg));
        // The label is reset from the fragment's real selection state, so the select/unselect
        // check in the action listener starts in sync.
        if (mPlaylistConfiguratorFragment.isFullyChannelSelected()) {
          mActionButton.setText(mActionUnselectAll);
        } else {
          mActionButton.setText(mActionSelectAll);
        }
        // Stored before setTitle so the action button toggles this channel.
        mCurrentChannelName = title;
        setTitle(mCurrentChannelName);
        mTitle.setVisibility(View.VISIBLE);
        break;
      // Search mode leaves the action button's text as it was.
      case PlaylistConfiguratorFragment.MODE_SEARCH:
        mMessage.setText(getString(R.string.onboarding_select_category_and_videos_msg));
        setTitle(title);
        mTitle.setVisibility(View.VISIBLE);
        break;
      // Any other mode is still stored in mState but changes no views.
      default:
    }
  }

  @Override public void onSearchSuggestionsResults(List<SuggestionsItem> suggestionItems) {
    // nothing
  }

  @Override public void noSearchResultFound(@NonNull String inputText) {
    // Shows the no-results message with the typed text filled into the string.
    mMessage.setText(getString(R.string.search_no_results, inputText));
  }

  @OnClick(R.id.up_button) void onUpClicked(View view) {
    handleUpButtonClicked();
  }

  /**
   * From channels, up leaves the activity. From videos or search, it asks the fragment to go back
   * to the channel list.
   */
  private void handleUpButtonClicked() {
    switch (mState) {
      case PlaylistConfiguratorFragment.MODE_CHANNELS:
        onBackPressed();
        break;
      case PlaylistConfiguratorFragment.MODE_VIDEOS:
        mPlaylistConfiguratorFragment.showChannels();
        break;
      case PlaylistConfiguratorFragment.MODE_SEARCH:
        mPlaylistConfiguratorFragment.showChannels();
        break;
      default:
    }
  }

  private void handleChannelSelectionAndFinish() {
    // If nothing is configured, a snackbar is shown and the activity stays open.
    if (mPlaylistConfiguratorFragment.hasConfiguredContent()) {
      saveAndFinish();
    } else {
      SnackbarUtils.showSimpleSnackbar(this,
          getString(R.string.onboarding_err_no_categories_selected));
    }
  }

  /**
   * Saves, marks the app's playlist as changed, sets RESULT_OK, then finishes, so the caller sees
   * success only after the save call.
   */
  private void saveAndFinish() {
    mPlaylistPresenter.savePlaylist();
    ((YoutubeKidsApp) getApplicationContext()).setPlaylistChanged(true);
    setResult(RESULT_OK);
    finish();
  }
}
