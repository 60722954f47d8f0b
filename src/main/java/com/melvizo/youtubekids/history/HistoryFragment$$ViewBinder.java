/*
 * Binds the history fragment's recycler view and reads the grid column count from resources.
 * unbind clears only the recycler view and leaves the integer in place, and a second unbind
 * throws.
 */
package com.melvizo.youtubekids.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    HistoryFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The bind fails if the layout lacks video_list.
    view = finder.findRequiredView(source, R.id.video_list, "field 'mHistoryRecyclerView'");
    target.mHistoryRecyclerView = finder.castView(view, R.id.video_list, "field 'mHistoryRecyclerView'");
    // The column count is a resource value, not a view, so it is read through the source's context
    // and needs no clearing on unbind.
    target.mColumns = finder.getContext(source).getResources().getInteger(R.integer.video_columns);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryFragment> implements Unbinder {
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
      target.mHistoryRecyclerView = null;
    }
  }
}
