/*
 * Binds the timer popup's single TextView from its inflated view and clears that field on unbind,
 * which throws IllegalStateException if called a second time.
 */
package com.melvizo.youtubekids.video.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class TimeLeftPopUp$$ViewBinder<T extends com.melvizo.youtubekids.video.widgets.TimeLeftPopUp> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required, and the result is cast to the field's TextView type.
    view = finder.findRequiredView(source, R.id.layout_popup_timer_text, "field 'mTimeLeftTextView'");
    target.mTimeLeftTextView = finder.castView(view, R.id.layout_popup_timer_text, "field 'mTimeLeftTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.melvizo.youtubekids.video.widgets.TimeLeftPopUp> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * No listeners were attached, so only the field needs clearing.
     */
    protected void unbind(T target) {
      target.mTimeLeftTextView = null;
    }
  }
}
