/*
 * Runs onboarding as a fixed sequence of six fragments in a non-swipeable pager. The pages drive
 * navigation through the IOnboardingFlowView callbacks. onCreate applies the app theme, binds the
 * pager, creates the presenter, builds the pages and enters immersive mode, in that order.
 * Finishing sets a shared-preference flag, has the presenter save the lock code and playlist,
 * opens VideosActivity and closes this activity with a slide animation.
 */
package com.melvizo.youtubekids.onboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.commons.BaseImmersiveActivity;
import com.melvizo.youtubekids.onboarding.IOnboardingFlowView;
import com.melvizo.youtubekids.onboarding.OnboardingPresenter;
import com.melvizo.youtubekids.onboarding.ui.fragments.OnboardingChannelsFragment;
import com.melvizo.youtubekids.onboarding.ui.fragments.OnboardingContentFragment;
import com.melvizo.youtubekids.onboarding.ui.fragments.OnboardingRemoveVideosFragment;
import com.melvizo.youtubekids.onboarding.ui.fragments.OnboardingSearchFragment;
import com.melvizo.youtubekids.onboarding.ui.fragments.OnboardingWelcomeFragment;
import com.melvizo.youtubekids.onboarding.ui.widgets.NonSwipeableViewPager;
import com.melvizo.youtubekids.passcode.ui.PasscodeFragment;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.video.VideosActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Main onboarding activity to setup YouTube Kids
 */
public class OnboardingActivity extends BaseImmersiveActivity implements IOnboardingFlowView {

    @BindView(R.id.pager)
    NonSwipeableViewPager mViewPager;

    private OnboardingPresenter mOnboardingPresenter;
    private OnboardingPagerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set theme according to global configuration
        YoutubeKidsApp application = (YoutubeKidsApp) getApplicationContext();
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // uses it.
        setTheme(application.getCurrentTheme());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // Must come before setupPages, because mViewPager stays null until it is bound.
        ButterKnife.bind(this);

        // Setup presenter
        mOnboardingPresenter = new OnboardingPresenter(this);

        setupPages();

        enterImmersiveMode();
    }

    @Override
    protected View getFullscreenView() {
        // The whole window decor is used as the full-screen view for immersive mode.
        return getWindow().getDecorView();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animation applies to this activity's exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void goToNextPage() {
        int currentItem = mViewPager.getCurrentItem();
        int totalItems = mAdapter.getCount();
        currentItem++;


        // With six pages, index 5 (the channels page) finishes onboarding. Any other index, such
        // as 2, moves to 3.
        if(mViewPager.getCurrentItem() == totalItems - 1) {
            // Then finish onboarding
            finishOnboarding();

        } else {

            mViewPager.setCurrentItem(currentItem, true);
            // Once the pager has moved, current minus one is the page just left, which gets
            // onPause called on it directly.
            mAdapter.getItem(mViewPager.getCurrentItem() - 1).onPause();
        }
    }

    @Override
    public void goToPreviousPage() {

        // Nothing here checks for the first page; the page shown after setCurrentItem is the one
        // that gets onResume.
        int currentItem = mViewPager.getCurrentItem();
        currentItem--;
        mViewPager.setCurrentItem(currentItem, true);
        mAdapter.getItem(mViewPager.getCurrentItem()).onResume();
    }

    @Override
    public void finishOnboarding() {

        // Mark flag
        SharedPrefUtils.putBoolean(this, "HAS_DONE_ONBOARDING", true);

        // Save lock code and playlist
        mOnboardingPresenter.saveSetUp();

        // Start video list
        Intent intent = new Intent(this, VideosActivity.class);
        // Started before finish so the video list replaces onboarding on screen.
        startActivity(intent);

        finish();
    }

    /**
     * Instantiate all pages for the onboarding flow
     */
    private void setupPages() {

        // The order in which fragments are added here is the page order; the channels page must
        // stay last to match setIsLastFragment and goToNextPage.
        List<Fragment> fragments = new ArrayList<>();

        // Welcome
        OnboardingWelcomeFragment welcomeFragment = OnboardingWelcomeFragment.newInstance();
        // Each page receives this activity through init, and the activity takes the navigation
        // calls back from it.
        welcomeFragment.init(this);
        fragments.add(welcomeFragment);

        // Passcode
        PasscodeFragment passcodeFragment = PasscodeFragment.newInstance(PasscodeFragment.PASSCODE_VIEW_TYPE_ONBOARD);
        passcodeFragment.init(this);
        fragments.add(passcodeFragment);

        // Content restrictions
        OnboardingContentFragment contentFragment = OnboardingContentFragment.newInstance();
        contentFragment.init(this);
        fragments.add(contentFragment);

        // Remove videos
        OnboardingRemoveVideosFragment removeVideosFragment = OnboardingRemoveVideosFragment.newInstance();
        removeVideosFragment.init(this);
        fragments.add(removeVideosFragment);

        // Search functionality
        OnboardingSearchFragment searchFragment = OnboardingSearchFragment.newInstance();
        searchFragment.init(this);
        fragments.add(searchFragment);

        // Category choice
        OnboardingChannelsFragment channelsFragment = OnboardingChannelsFragment.newInstance();
        channelsFragment.init(this);
        // Only the channels page is flagged as last.
        channelsFragment.setIsLastFragment(true);
        fragments.add(channelsFragment);

        // Items are given to the adapter before setAdapter, so the pager sees all six pages at its
        // first count.
        mAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        mAdapter.setItems(fragments);
        mViewPager.setAdapter(mAdapter);

        // Keep all in memory
        mViewPager.setOffscreenPageLimit(fragments.size());
    }
}
