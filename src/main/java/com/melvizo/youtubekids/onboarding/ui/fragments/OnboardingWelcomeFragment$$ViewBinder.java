/*
 * Binds the welcome image and next button of an OnboardingWelcomeFragment from an inflated
 * hierarchy and returns an Unbinder for them. bind looks up each id through the Finder, casts it
 * and assigns it to the target. The InnerUnbinder later nulls both fields and drops the target.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class OnboardingWelcomeFragment$$ViewBinder<T extends OnboardingWelcomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Missing ids or wrong view types throw with the quoted field name, stopping the binding.
    view = finder.findRequiredView(source, R.id.image_view, "field 'mWelcomeImage'");
    target.mWelcomeImage = finder.castView(view, R.id.image_view, "field 'mWelcomeImage'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnboardingWelcomeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so calling it again throws here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Resets the two fields bind assigned.
     */
    protected void unbind(T target) {
      target.mWelcomeImage = null;
      target.mNextBtn = null;
    }
  }
}
