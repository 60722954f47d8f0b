/*
 * Shows the onboarding page where search is turned on or off with one of two buttons. Both buttons
 * share one click handler, which stores the choice as a boolean preference and then advances the
 * hosting OnboardingActivity. onCreateView logs an opening event, binds the views and makes the
 * content text scrollable.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.melvizo.youtubekids.utils.SharedPrefUtils;

public class OnboardingSearchFragment extends BaseOnboardingFragment implements View.OnClickListener {

    @BindView(R.id.content)
    TextView mContent;

    @BindView(R.id.search_on_btn)
    Button mSearchOnBtn;

    @BindView(R.id.search_off_btn)
    Button mSearchOffBtn;

    public static OnboardingSearchFragment newInstance() {
        return new OnboardingSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsHelper.logAnalyticsEvent("tutorial_page_3_opened");

        View view = inflater.inflate(R.layout.fragment_onboarding_search, container, false);

        ButterKnife.bind(this, view);

        // The fragment is the listener for both buttons, so onClick must tell them apart by view
        // id.
        mSearchOnBtn.setOnClickListener(this);
        mSearchOffBtn.setOnClickListener(this);

        // Lets the content TextView scroll text that overflows its height.
        mContent.setMovementMethod(new ScrollingMovementMethod());

        return view;
    }

    @Override
    public void onClick(View view) {
        boolean isSearchOn;
        // Only the on button yields true; a click from any other view, including the off button,
        // stores false.
        if (view.getId() == R.id.search_on_btn) {
            isSearchOn = true;
        } else {
            isSearchOn = false;
        }

        // Stored before navigating, so the choice is saved even if the next page reads it right
        // away.
        SharedPrefUtils.putBoolean(getContext(), "IS_SEARCH_ON", isSearchOn);

        ((OnboardingActivity) getActivity()).goToNextPage();
    }

    /**
     * Counts the step as completed even before either button has been pressed.
     */
    @Override
    public boolean isStepCompleted() {
        return true;
    }
}
