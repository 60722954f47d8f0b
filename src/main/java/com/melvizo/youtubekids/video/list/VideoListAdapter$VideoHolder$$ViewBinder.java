/*
 * Looks up the card views of a VideoListAdapter.VideoHolder inside its item view and stores them
 * in the holder's fields. It returns an unbinder that later sets those fields back to null. The
 * thumbnail and the card root are required lookups. Every other view is optional and may stay null
 * when the inflated layout lacks it, which is why the holder checks those fields before using
 * them. The unbinder works once; a second call throws.
 */
package com.melvizo.youtubekids.video.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class VideoListAdapter$VideoHolder$$ViewBinder<T extends VideoListAdapter.VideoHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Optional lookups pass no description, since a missing view is not treated as an error.
    view = finder.findOptionalView(source, R.id.info_layout, null);
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.video_thumb, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.video_thumb, "field 'thumbnail'");
    view = finder.findOptionalView(source, R.id.new_indicator, null);
    target.newIndicator = finder.castView(view, R.id.new_indicator, "field 'newIndicator'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findOptionalView(source, R.id.subtitle, null);
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    target.highlight = finder.findOptionalView(source, R.id.highlight, null);
    target.rootView = finder.findRequiredView(source, R.id.card, "field 'rootView'");
    target.toggle = finder.findOptionalView(source, R.id.toggle_select, null);
    view = finder.findOptionalView(source, R.id.card_icon, null);
    target.cardIconView = finder.castView(view, R.id.card_icon, "field 'cardIconView'");
    view = finder.findOptionalView(source, R.id.channel_avatar, null);
    target.channelAvatar = finder.castView(view, R.id.channel_avatar, "field 'channelAvatar'");
    view = finder.findOptionalView(source, R.id.channel_overlay, null);
    target.channelFrame = finder.castView(view, R.id.channel_overlay, "field 'channelFrame'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoListAdapter.VideoHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first call, so a repeat call finds null and throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each of the eleven view fields bound above, so the holder no longer references any
     * views.
     */
    protected void unbind(T target) {
      target.infoLayout = null;
      target.thumbnail = null;
      target.newIndicator = null;
      target.title = null;
      target.subtitle = null;
      target.highlight = null;
      target.rootView = null;
      target.toggle = null;
      target.cardIconView = null;
      target.channelAvatar = null;
      target.channelFrame = null;
    }
  }
}
