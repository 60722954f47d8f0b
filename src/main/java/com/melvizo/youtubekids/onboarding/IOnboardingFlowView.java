package com.melvizo.youtubekids.onboarding;

/**
 * Communicate cross-Fragment interaction for Onboarding flow
 */
public interface IOnboardingFlowView {

    void goToNextPage();
    void goToPreviousPage();
    void finishOnboarding();
}
