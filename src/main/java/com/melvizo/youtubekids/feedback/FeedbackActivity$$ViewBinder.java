/*
 * Connects the feedback screen's two tappable views to the activity's click handlers and returns
 * an unbinder that detaches them. bind looks up each required view, keeps it in the unbinder and
 * installs a debouncing listener. unbind later clears both listeners, and a second call throws.
 */
package com.melvizo.youtubekids.feedback;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FeedbackActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if happy_view is missing from the layout, and the description names
    // the handler in that error.
    view = finder.findRequiredView(source, R.id.happy_view, "method 'onHappyClick'");
    unbinder.happyView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the handler does not run twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHappyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.unhappy_view, "method 'onUnHappyClick'");
    unbinder.unHappyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUnHappyClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T target;

    View happyView;

    View unHappyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call marks the bindings as released, so a repeated unbind
     * raises IllegalStateException instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      happyView.setOnClickListener(null);
      unHappyView.setOnClickListener(null);
    }
  }
}
