/*
 * Fills the video list fragment's grid, error text and column count from a root view, and returns
 * an unbinder that later clears the two view fields. Both views are looked up as required, so a
 * layout lacking either id fails at bind time, and the column count is read from integer resources
 * through the source's context.
 */
package com.melvizo.youtubekids.video.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mVideoList = finder.castView(finder.findRequiredView(source, R.id.video_list, "field 'mVideoList'"), R.id.video_list, "field 'mVideoList'");
    target.mErrorMessage = finder.castView(finder.findRequiredView(source, R.id.video_list_error, "field 'mErrorMessage'"), R.id.video_list_error, "field 'mErrorMessage'");
    target.mVideoColumns = finder.getContext(source).getResources().getInteger(R.integer.video_columns);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // An unbinder may run only once; a second call throws because the first call nulled the
      // target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mVideoList = null;
      target.mErrorMessage = null;
    }
  }
}
