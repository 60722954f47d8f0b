/*
 * Shows the first onboarding page, a welcome image with a next button that advances the hosting
 * OnboardingActivity. onCreateView logs a page-opened event, inflates and binds the layout, then
 * wires the button and starts the image load.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.squareup.picasso.Picasso;

public class OnboardingWelcomeFragment extends BaseOnboardingFragment implements View.OnClickListener {

    @BindView(R.id.image_view)
    ImageView mWelcomeImage;

    @BindView(R.id.next_btn)
    Button mNextBtn;

    public static OnboardingWelcomeFragment newInstance() {
        return new OnboardingWelcomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sends the same event name as OnboardingContentFragment does.
        AnalyticsHelper.logAnalyticsEvent("tutorial_page_1_opened");

        View view = inflater.inflate(R.layout.fragment_onboarding_welcome, container, false);

        ButterKnife.bind(this, view);

        mNextBtn.setOnClickListener(this);

        // Picasso loads asynchronously, and fit() scales the image to the view's measured size,
        // waiting for layout when the view has no size yet.
        Picasso.with(getContext())
                .load(R.drawable.onboarding_welcome_bg)
                .fit()
                .into(mWelcomeImage);

        return view;
    }

    /**
     * Casting the host throws ClassCastException unless it is an OnboardingActivity.
     */
    @Override
    public void onClick(View view) {
        ((OnboardingActivity) getActivity()).goToNextPage();
    }

    /**
     * The welcome step always reports itself completed.
     */
    @Override
    public boolean isStepCompleted() {
        return true;
    }
}
