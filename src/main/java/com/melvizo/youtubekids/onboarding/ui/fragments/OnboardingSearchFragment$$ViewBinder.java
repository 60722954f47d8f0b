/*
 * Binds the content text and the two search buttons of an OnboardingSearchFragment from an
 * inflated hierarchy and returns an Unbinder for them. bind resolves each id through the Finder,
 * casts the view and stores it on the target. The returned InnerUnbinder later nulls those fields
 * and then forgets the target.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class OnboardingSearchFragment$$ViewBinder<T extends OnboardingSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view is not the
    // declared type.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.search_on_btn, "field 'mSearchOnBtn'");
    target.mSearchOnBtn = finder.castView(view, R.id.search_on_btn, "field 'mSearchOnBtn'");
    view = finder.findRequiredView(source, R.id.search_off_btn, "field 'mSearchOffBtn'");
    target.mSearchOffBtn = finder.castView(view, R.id.search_off_btn, "field 'mSearchOffBtn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnboardingSearchFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Checks for a null target to reject a second unbind, because the first call clears the
      // target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Nulls the three fields bind assigned.
     */
    protected void unbind(T target) {
      target.mContent = null;
      target.mSearchOnBtn = null;
      target.mSearchOffBtn = null;
    }
  }
}
