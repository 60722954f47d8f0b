/*
 * Pager adapter that serves a fixed list of fragment instances supplied by the caller, in list
 * order. The page count follows the list size, and page titles come from each fragment's
 * OnboardingPage implementation.
 */
package com.melvizo.youtubekids.onboarding.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that handles the different steps involved in the OnBoarding flow
 */
public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public OnboardingPagerAdapter(FragmentManager fm) {
        super(fm);

        fm.beginTransaction();
        mFragments = new ArrayList<>();
    }

    public void setItems(@NonNull List<Fragment> fragments) {

        // Clears and then copies, so the adapter keeps its own list and later changes to the
        // caller's list have no effect.
        mFragments.clear();
        mFragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same stored instance each time instead of creating a new one; a position
        // outside 0 to size-1 throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        Fragment page = mFragments.get(position);

        // Any page that does not implement OnboardingPage makes title lookup throw.
        if(page instanceof OnboardingPage) {
            OnboardingPage onboardingPage = (OnboardingPage) page;
            return onboardingPage.getPageTitle();
        } else {

            throw new RuntimeException("Fragment does not implement OnboardingPage !");
        }
    }
}
