/*
 * Butter Knife binder for OnboardingActivity that lets the BaseTimerActivity binder bind its views
 * first, then finds R.id.pager and assigns it to mViewPager as a NonSwipeableViewPager. Its
 * unbinder clears mViewPager after the parent's unbind has run.
 */
package com.melvizo.youtubekids.onboarding.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.BaseTimerActivity$$ViewBinder;
import com.melvizo.youtubekids.onboarding.ui.widgets.NonSwipeableViewPager;

public class OnboardingActivity$$ViewBinder<T extends OnboardingActivity> extends BaseTimerActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A required lookup, so a layout without R.id.pager makes binding fail; the quoted field name
    // is used in that error message.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.<NonSwipeableViewPager>castView(view, R.id.pager, "field 'mViewPager'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnboardingActivity> extends BaseTimerActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Inherited bindings are released first, then this class's own field.
      super.unbind(target);

      target.mViewPager = null;
    }
  }
}
