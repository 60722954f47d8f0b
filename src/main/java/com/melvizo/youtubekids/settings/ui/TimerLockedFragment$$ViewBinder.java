/*
 * Binds TimerLockedFragment's message text view and wires its unlock button to onUnlockClicked,
 * passing the clicked view. Both ids are required, so binding fails if the layout lacks either
 * one. The returned InnerUnbinder keeps the button in order to clear its listener, nulls mMessage,
 * and throws on a second unbind.
 */
package com.melvizo.youtubekids.settings.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class TimerLockedFragment$$ViewBinder<T extends com.melvizo.youtubekids.settings.ui.TimerLockedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.unlock_button, "method 'onUnlockClicked'");
    // The fragment has no field for the button, so only the unbinder holds it, for listener
    // removal.
    innerUnbinder.unlockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockClicked(p0);
      }
    });
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melvizo.youtubekids.settings.ui.TimerLockedFragment> implements Unbinder {
    private T target;

    View unlockButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMessage = null;

      // Removing the listener drops the anonymous listener's reference to the fragment.
      unlockButtonView.setOnClickListener(null);
    }
  }
}
