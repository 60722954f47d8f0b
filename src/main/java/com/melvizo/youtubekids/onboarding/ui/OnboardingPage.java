package com.melvizo.youtubekids.onboarding.ui;

/**
 * Interface for each page in the onboarding flow
 */
public interface OnboardingPage {

    String getPageTitle();
}
