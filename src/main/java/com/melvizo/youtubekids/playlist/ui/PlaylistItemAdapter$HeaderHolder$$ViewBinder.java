/*
 * Binds a header holder's info layout, looked up by resource id in the source, and returns an
 * unbinder that clears that one reference on its single allowed call.
 */
package com.melvizo.youtubekids.playlist.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class PlaylistItemAdapter$HeaderHolder$$ViewBinder<T extends PlaylistItemAdapter.HeaderHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: binding fails if the header layout lacks this id.
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PlaylistItemAdapter.HeaderHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target after the first call makes any repeated unbind throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.infoLayout = null;
    }
  }
}
