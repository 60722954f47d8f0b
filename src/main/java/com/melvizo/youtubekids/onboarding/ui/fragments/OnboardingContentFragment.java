/*
 * Shows an onboarding page with a background image, scrollable text and a next button that moves
 * the hosting OnboardingActivity to its next page. onCreateView logs an opening event, inflates
 * the layout and binds the views before it configures them, because the bound fields stay null
 * until bind runs.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.squareup.picasso.Picasso;

public class OnboardingContentFragment extends BaseOnboardingFragment implements View.OnClickListener {

    @BindView(R.id.image_view)
    ImageView mContentImage;

    @BindView(R.id.content)
    TextView mContent;

    @BindView(R.id.next_btn)
    ImageButton mNextBtn;

    @BindView(R.id.second_dot)
    ImageView mSecondDot;

    public static OnboardingContentFragment newInstance() {
        return new OnboardingContentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsHelper.logAnalyticsEvent("tutorial_page_1_opened");

        View view = inflater.inflate(R.layout.fragment_onboarding_content, container, false);

        ButterKnife.bind(this, view);

        // setAlpha takes 0 to 255, so 30 draws the second dot's background at about 12 percent
        // opacity.
        mSecondDot.getBackground().setAlpha(30);

        mNextBtn.setOnClickListener(this);

        // Picasso loads the drawable asynchronously, and fit() scales it to the image view's
        // measured size, waiting for layout if it has none yet.
        Picasso.with(getContext())
                .load(R.drawable.onboarding_content_bg)
                .fit()
                .into(mContentImage);

        // Without a movement method the TextView would not scroll text that overflows its bounds.
        mContent.setMovementMethod(new ScrollingMovementMethod());

        return view;
    }

    /**
     * The cast throws ClassCastException if any activity other than OnboardingActivity hosts this
     * fragment.
     */
    @Override
    public void onClick(View view) {
        ((OnboardingActivity) getActivity()).goToNextPage();
    }

    /**
     * Reports the step as completed unconditionally.
     */
    @Override
    public boolean isStepCompleted() {
        return true;
    }
}
