/*
 * Butter Knife binder for the optional timer progress bar of a BaseTimerActivity. bind runs the
 * parent binding, looks up R.id.timer_progress_bar, stores it in mTimerProgressBar and sends its
 * clicks to onTimerClicked through a debouncing listener. The returned unbinder remembers the
 * view, so unbind can remove the listener and clear the field.
 */
package com.melvizo.youtubekids.commons;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvizo.youtubekids.R;

public class BaseTimerActivity$$ViewBinder<T extends BaseTimerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder is overridden below to return this class's
    // InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Optional lookup: in a layout without the bar, view is null, mTimerProgressBar stays null and
    // no listener is set.
    view = finder.findOptionalView(source, R.id.timer_progress_bar, null);
    target.mTimerProgressBar = finder.castView(view, R.id.timer_progress_bar, "field 'mTimerProgressBar'");
    if (view != null) {
      unbinder.timerProgressBarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTimerClicked(p0);
        }
      });
    }
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseTimerActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View timerProgressBarView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // Null when the layout had no bar, so there is no listener to remove.
      if (timerProgressBarView != null) {
        timerProgressBarView.setOnClickListener(null);
        timerProgressBarView = null;
      }
      target.mTimerProgressBar = null;
    }
  }
}
