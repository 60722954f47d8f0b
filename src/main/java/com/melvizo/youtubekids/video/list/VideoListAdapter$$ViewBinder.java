/*
 * Copies four pixel dimensions from resources into a VideoListAdapter's fields: the full-size and
 * the smaller item width and height. The resources come from the context of the source passed to
 * bind.
 */
package com.melvizo.youtubekids.video.list;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class VideoListAdapter$$ViewBinder<T extends VideoListAdapter> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mLayoutWidth = res.getDimensionPixelSize(R.dimen.layout_video_item_width);
    target.mLayoutHeight = res.getDimensionPixelSize(R.dimen.layout_video_item_height);
    target.mLayoutWidthSmall = res.getDimensionPixelSize(R.dimen.layout_related_video_item_width);
    target.mLayoutHeightSmall = res.getDimensionPixelSize(R.dimen.layout_related_video_item_height);
    // Only primitive fields are set, so there is nothing to clear later and the empty unbinder is
    // returned.
    return Unbinder.EMPTY;
  }
}
