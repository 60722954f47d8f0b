/*
 * Binds the image, next button and first dot of an OnboardingRemoveVideosFragment from an inflated
 * hierarchy and returns an Unbinder for them. bind looks up each id through the Finder, casts the
 * view to the field's type and assigns it to the target. The InnerUnbinder keeps the target only
 * until unbind nulls those three fields.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class OnboardingRemoveVideosFragment$$ViewBinder<T extends OnboardingRemoveVideosFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or mismatched view type throws with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.image_view, "field 'mRemoveVideosImage'");
    target.mRemoveVideosImage = finder.castView(view, R.id.image_view, "field 'mRemoveVideosImage'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    view = finder.findRequiredView(source, R.id.first_dot, "field 'mFirstDot'");
    target.mFirstDot = finder.castView(view, R.id.first_dot, "field 'mFirstDot'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnboardingRemoveVideosFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run once: it drops the target afterwards, so a repeat call finds null and
      // throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Resets the same three fields that bind assigned.
     */
    protected void unbind(T target) {
      target.mRemoveVideosImage = null;
      target.mNextBtn = null;
      target.mFirstDot = null;
    }
  }
}
