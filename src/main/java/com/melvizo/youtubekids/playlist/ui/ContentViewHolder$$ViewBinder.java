/*
 * Looks up a ContentViewHolder's nine view fields in its item view and clears them again on
 * unbind. Eight lookups use findRequiredView, which fails with the given description if the id is
 * missing. newIndicator uses findOptionalView, because the holder marks that field nullable. The
 * unbinder keeps the target until its first unbind, then drops it, so a second unbind throws.
 */
package com.melvizo.youtubekids.playlist.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.ChannelToggleButton;

@SuppressWarnings("ALL")
public class ContentViewHolder$$ViewBinder<T extends ContentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through a protected hook that subclasses can
    // override to return their own unbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    
    View view;
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.toggle_select, "field 'toggle'");
    target.toggle = finder.castView(view, R.id.toggle_select, "field 'toggle'");
    view = finder.findRequiredView(source, R.id.video_thumb, "field 'image'");
    target.image = finder.castView(view, R.id.video_thumb, "field 'image'");
    // This lookup is optional and passes no description, so an item layout without new_indicator
    // does not fail here.
    view = finder.findOptionalView(source, R.id.new_indicator, null);
    target.newIndicator = finder.castView(view, R.id.new_indicator, "field 'newIndicator'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.channel_avatar, "field 'channelAvatar'");
    target.channelAvatar = finder.castView(view, R.id.channel_avatar, "field 'channelAvatar'");
    view = finder.findRequiredView(source, R.id.channel_overlay, "field 'channelFrame'");
    target.channelFrame = finder.castView(view, R.id.channel_overlay, "field 'channelFrame'");
    view = finder.findRequiredView(source, R.id.card_icon, "field 'cardIcon'");
    target.cardIcon = finder.castView(view, R.id.card_icon, "field 'cardIcon'");
    return unbinder;
  }

  /**
   * Subclasses override this to return an unbinder that clears their extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ContentViewHolder> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled after clearing, which turns any later unbind call into the exception above.
      target = null;
    }

    /**
     * Clears each bound field on the holder; an override should call super so these are still
     * cleared.
     */
    protected void unbind(T target) {
      target.infoLayout = null;
      target.toggle = null;
      target.image = null;
      target.newIndicator = null;
      target.title = null;
      target.subtitle = null;
      target.channelAvatar = null;
      target.channelFrame = null;
      target.cardIcon = null;
    }
  }
}
