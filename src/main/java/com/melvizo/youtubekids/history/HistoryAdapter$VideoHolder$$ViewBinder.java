/*
 * Fills the fields of a history video-row holder from its inflated view and clears them again on
 * unbind. The info layout, thumbnail, icon and card root are required, and the bind fails if any
 * is absent. Title, subtitle and highlight are looked up as optional and may be null, which is why
 * the holder checks them before use. The unbinder keeps no views of its own: it nulls the holder's
 * fields, and a second unbind throws.
 */
package com.melvizo.youtubekids.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class HistoryAdapter$VideoHolder$$ViewBinder<T extends HistoryAdapter.VideoHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    HistoryAdapter$VideoHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.video_thumb, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.video_thumb, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.card_icon, "field 'cardIcon'");
    target.cardIcon = finder.castView(view, R.id.card_icon, "field 'cardIcon'");
    // Passing null as the description makes a missing title yield null instead of an error.
    view = finder.findOptionalView(source, R.id.title, null);
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findOptionalView(source, R.id.subtitle, null);
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findOptionalView(source, R.id.highlight, null);
    target.highlight = view;
    // The view with id card is kept as a plain View because only its click listener is used.
    view = finder.findRequiredView(source, R.id.card, "field 'rootView'");
    target.rootView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryAdapter.VideoHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling every field means the holder no longer keeps the row's views once unbound.
     */
    protected void unbind(T target) {
      target.infoLayout = null;
      target.thumbnail = null;
      target.cardIcon = null;
      target.title = null;
      target.subtitle = null;
      target.highlight = null;
      target.rootView = null;
    }
  }
}
