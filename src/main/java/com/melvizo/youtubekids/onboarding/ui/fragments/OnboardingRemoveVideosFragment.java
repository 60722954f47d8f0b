/*
 * Shows the onboarding page with the remove-videos image and a next button that advances the
 * hosting OnboardingActivity. onCreateView logs a page-opened event, inflates and binds the
 * layout, then dims the first dot, starts the image load and wires the click listener.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.squareup.picasso.Picasso;

public class OnboardingRemoveVideosFragment extends BaseOnboardingFragment implements View.OnClickListener {

    @BindView(R.id.image_view)
    ImageView mRemoveVideosImage;

    @BindView(R.id.next_btn)
    ImageButton mNextBtn;

    @BindView(R.id.first_dot)
    ImageView mFirstDot;

    public static OnboardingRemoveVideosFragment newInstance() {
        return new OnboardingRemoveVideosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsHelper.logAnalyticsEvent("tutorial_page_2_opened");

        View view = inflater.inflate(R.layout.fragment_onboarding_remove_videos, container, false);

        ButterKnife.bind(this, view);

        // Alpha runs from 0 to 255, so 30 renders the first dot's background at about 12 percent
        // opacity.
        mFirstDot.getBackground().setAlpha(30);

        // Loaded asynchronously by Picasso; fit() resizes the image to the view's bounds and
        // defers the load until the view is measured.
        Picasso.with(getContext())
                .load(R.drawable.onboarding_remove_videos_bg)
                .fit()
                .into(mRemoveVideosImage);

        mNextBtn.setOnClickListener(this);

        return view;
    }

    /**
     * Fails with ClassCastException if the host activity is not an OnboardingActivity.
     */
    @Override
    public void onClick(View view) {
        ((OnboardingActivity) getActivity()).goToNextPage();
    }

    /**
     * Always counts this step as completed.
     */
    @Override
    public boolean isStepCompleted() {
        return true;
    }
}
