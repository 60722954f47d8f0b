/*
 * Binds the fragment's playlist RecyclerView, found by its resource id in the source, and copies
 * the video column count integer resource into the fragment. The returned unbinder later clears
 * only the view reference, and it can be used once.
 */
package com.melvizo.youtubekids.playlist.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class PlaylistConfiguratorFragment$$ViewBinder<T extends PlaylistConfiguratorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.playlist, "field 'mPlaylistRecyclerView'");
    target.mPlaylistRecyclerView = finder.castView(view, R.id.playlist, "field 'mPlaylistRecyclerView'");
    // The column count comes from resources, not the view tree, so unbinding leaves it in place.
    target.mChannelColumns = finder.getContext(source).getResources().getInteger(R.integer.video_columns);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PlaylistConfiguratorFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call sets the target to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPlaylistRecyclerView = null;
    }
  }
}
