/*
 * Binds the four views an OnboardingContentFragment needs from an inflated hierarchy and returns
 * an Unbinder that clears them again. bind asks the Finder for each id, casts the view to the
 * field's type and stores it on the target. The returned InnerUnbinder holds the target until
 * unbind nulls those same fields and drops its reference.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class OnboardingContentFragment$$ViewBinder<T extends OnboardingContentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is absent or the view has the wrong type, lookup or cast throws an error naming
    // the quoted field, and later views stay unbound.
    view = finder.findRequiredView(source, R.id.image_view, "field 'mContentImage'");
    target.mContentImage = finder.castView(view, R.id.image_view, "field 'mContentImage'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    view = finder.findRequiredView(source, R.id.second_dot, "field 'mSecondDot'");
    target.mSecondDot = finder.castView(view, R.id.second_dot, "field 'mSecondDot'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnboardingContentFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target marks an unbinder that already ran, so a second unbind call throws instead
      // of passing silently.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears exactly the four fields bind set, so the fragment keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mContentImage = null;
      target.mContent = null;
      target.mNextBtn = null;
      target.mSecondDot = null;
    }
  }
}
