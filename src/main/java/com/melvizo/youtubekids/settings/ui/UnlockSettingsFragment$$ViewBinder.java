/*
 * Connects an UnlockSettingsFragment to its PIN entry field and its reveal layout by id, failing
 * if either id is missing from the layout. No click listeners are wired, so the unbinder only
 * nulls those two fields. unbind throws if called a second time, because the first call clears its
 * target.
 */
package com.melvizo.youtubekids.settings.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

/**
 * The generated ViewBinder for com.melvizo.youtubekids.settings.ui.UnlockSettingsFragment.
 */
public class UnlockSettingsFragment$$ViewBinder<T extends UnlockSettingsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.pin, "field 'mPinEntry'");
    target.mPinEntry = finder.castView(view, R.id.pin, "field 'mPinEntry'");
    view = finder.findRequiredView(source, R.id.reveal_layout, "field 'mRevealLayout'");
    target.mRevealLayout = finder.castView(view, R.id.reveal_layout, "field 'mRevealLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UnlockSettingsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPinEntry = null;
      target.mRevealLayout = null;
    }
  }
}
