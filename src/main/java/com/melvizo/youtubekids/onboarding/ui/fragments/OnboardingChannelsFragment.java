/*
 * Last onboarding page: it embeds a PlaylistConfiguratorFragment and changes its own header and
 * buttons whenever the configurator reports a view-mode change. In channel mode the action button
 * reads done, and it advances the flow only if the configurator has content configured; otherwise
 * it shows a snackbar. In video mode the title shows the selected channel's name, the up button
 * returns to the channel list, and the action button toggles selection of all videos of that
 * channel while switching its label between select all and unselect all.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.melvizo.youtubekids.playlist.ui.PlaylistConfiguratorFragment;
import com.melvizo.youtubekids.utils.SnackbarUtils;

/**
 * Onboarding fragment showing CHANNELS in the local playlist and all other possible choices
 */
public class OnboardingChannelsFragment extends BaseOnboardingFragment implements PlaylistConfiguratorFragment.ViewModeListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.up_button)
    ImageButton mUpButton;
    @BindView(R.id.action_button)
    Button mActionButton;
    @BindString(R.string.action_select_all) String mActionSelectAll;
    @BindString(R.string.action_unselect_all) String mActionUnselectAll;

    private PlaylistConfiguratorFragment mPlaylistConfiguratorFragment;

    /**
     * Starts in channel mode. Values reported by the configurator are stored as they are and
     * compared against these two constants.
     */
    private int mState = MODE_CHANNELS;
    private static final int MODE_CHANNELS = 1;
    private static final int MODE_VIDEOS = 2;

    /**
     * Stays empty until the first switch into video mode.
     */
    private String mCurrentChannelName = "";

    public static OnboardingChannelsFragment newInstance() {
        return new OnboardingChannelsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_onboarding_channels, container, false);
        ButterKnife.bind(this, view);

        mPlaylistConfiguratorFragment = PlaylistConfiguratorFragment.newInstance(true);
        // The setters below configure the child instance directly, so they do not wait for this
        // transaction to run.
        getChildFragmentManager().beginTransaction().replace(R.id.playlist_container, mPlaylistConfiguratorFragment).commit();
        mPlaylistConfiguratorFragment.setShowChannelHeader(false);
        mPlaylistConfiguratorFragment.setViewModeListener(this);

        return view;
    }

    @OnClick(R.id.up_button)
    void onUpButtonClicked(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

        // In channel mode the up button is invisible and a tap does nothing.
        if(mState != MODE_CHANNELS) {
            mPlaylistConfiguratorFragment.showChannels();
        }
    }

    @OnClick(R.id.action_button)
    void onActionButtonCLicked(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

        if(mState == MODE_CHANNELS) {

            // Because this page is last in the activity's pager, goToNextPage finishes onboarding
            // from here.
            if(mPlaylistConfiguratorFragment.hasConfiguredContent()) {
                ((OnboardingActivity) getActivity()).goToNextPage();
            } else {

                SnackbarUtils.showSimpleSnackbar(getActivity(), getString(R.string.onboarding_err_no_categories_selected));
            }

        } else {

            // The current label decides the next one. For example, "select all" becomes "unselect
            // all", and the toggle below runs in both cases.
            if(mActionButton.getText().equals(mActionSelectAll)) {
                mActionButton.setText(mActionUnselectAll);

            } else {
                mActionButton.setText(mActionSelectAll);
            }
            // Uses the channel name saved at the last switch into video mode.
            mPlaylistConfiguratorFragment.toggleChannelSelection(mCurrentChannelName);
        }

    }
    @Override
    public void onViewModeChanged(@PlaylistConfiguratorFragment.ViewMode int state, String channelName) {

        // The mode is stored first, so click handling follows the configurator from here on.
        mState = state;

        if(mState == MODE_VIDEOS) {

            mCurrentChannelName = channelName;

            mTitle.setText(mCurrentChannelName);
            mMessage.setText(getString(R.string.onboarding_select_category_videos_msg));

            // The label is set from the channel's actual selection state on entry, so the toggle
            // label starts out correct.
            if(mPlaylistConfiguratorFragment.isFullyChannelSelected()) {
                mActionButton.setText(mActionUnselectAll);

            } else {
                mActionButton.setText(mActionSelectAll);
            }

            mUpButton.setVisibility(View.VISIBLE);

        } else {

            mTitle.setText(getString(R.string.onboarding_channels_title));
            mMessage.setText(getString(R.string.onboarding_channels_msg));
            mActionButton.setText(getString(R.string.action_done));
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mUpButton.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * The page always reports itself complete; the content check happens in the action button
     * handler.
     */
    @Override
    public boolean isStepCompleted() {

        // No need to check anything

        return true;
    }

    /**
     * This page does no searching, so a no-results callback is ignored.
     */
    @Override
    public void noSearchResultFound(@NonNull String query) {
        // Nothing to do, does not perform search here
    }
}
