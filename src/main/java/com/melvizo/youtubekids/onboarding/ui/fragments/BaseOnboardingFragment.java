package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.melvizo.youtubekids.onboarding.IOnboardingFlowView;
import com.melvizo.youtubekids.utils.Utils;

import java.lang.ref.WeakReference;

/**
 * Basic onboarding fragment that moves the flow to the next step once the step is completed
 */
public abstract class BaseOnboardingFragment extends Fragment {

    protected WeakReference<IOnboardingFlowView> mOnboardingView;

    private boolean isLastFragment = false;

    public void init(@NonNull IOnboardingFlowView onboardingView) {
        mOnboardingView = new WeakReference<>(onboardingView);
    }

    /**
     * Each Onboarding fragment should overwrite this function with a rule to define when that step
     * has been completed and the user can move to the next step.
     */
    public abstract boolean isStepCompleted();

    public void setIsLastFragment(@NonNull boolean isLastFragment) {
        this.isLastFragment = isLastFragment;
    }

    protected void performNextStep(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

        Utils.hideKeyboard(getActivity(), view);

        if (isStepCompleted() && mOnboardingView.get() != null) {

            if (isLastFragment) {
                mOnboardingView.get().finishOnboarding();

            } else {
                mOnboardingView.get().goToNextPage();
            }
        }
    }
}
