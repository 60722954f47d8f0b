/*
 * Binds TimerLocked's neighbour, TermsAndConditionsFragment: its PDF view field is looked up by
 * id, and binding fails if the layout lacks it. The returned Unbinder nulls that field once and
 * throws on a second unbind. There are no click handlers, so the unbinder keeps only the target.
 */
package com.melvizo.youtubekids.settings.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class TermsAndConditionsFragment$$ViewBinder<T extends com.melvizo.youtubekids.settings.ui.TermsAndConditionsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_tc_pdfview, "field 'mPDFView'");
    target.mPDFView = finder.castView(view, R.id.fragment_tc_pdfview, "field 'mPDFView'");
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds only the target, because there are no listeners to detach.
   */
  protected static class InnerUnbinder<T extends com.melvizo.youtubekids.settings.ui.TermsAndConditionsFragment> implements Unbinder {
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

    protected void unbind(T target) {
      target.mPDFView = null;
    }
  }
}
