/*
 * Attaches the configure-playlist activity's title, message, up and action views and its two
 * select/unselect label strings, after the parent binder has done its own binding. The up button
 * gets a click listener that forwards to the activity's onUpClicked, and its view is kept in the
 * unbinder so that listener can be removed later. The two strings come from the resources of the
 * source's context. On unbind, the parent's fields are cleared first, then this class's view
 * fields and the up button's listener; the strings are left in place.
 */
package com.melvizo.youtubekids.playlist.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.BaseActivity$$ViewBinder;

@SuppressWarnings("unused")
public class ConfigurePlaylistActivity$$ViewBinder<T extends com.melvizo.youtubekids.playlist.ui.ConfigurePlaylistActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the parent's bind to return this class's InnerUnbinder, which
    // createUnbinder below supplies.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.up_button, "field 'mUpButton' and method 'onUpClicked'");
    target.mUpButton = finder.castView(view, R.id.up_button, "field 'mUpButton'");
    // Kept so unbind can detach the listener from this exact view.
    unbinder.upButtonView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so fast double taps on up do not call
    // onUpClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_button, "field 'mActionButton'");
    target.mActionButton = finder.castView(view, R.id.action_button, "field 'mActionButton'");
    // Strings are read once at bind time, so they follow the configuration active then.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mActionSelectAll = res.getString(R.string.action_select_all);
    target.mActionUnselectAll = res.getString(R.string.action_unselect_all);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melvizo.youtubekids.playlist.ui.ConfigurePlaylistActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the up button view from bind until unbind, which removes its click listener.
     */
    View upButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The parent clears its own bindings before this class clears its fields.
      super.unbind(target);
      target.mTitle = null;
      target.mMessage = null;
      // Removing the listener drops the anonymous listener's reference to the activity.
      upButtonView.setOnClickListener(null);
      target.mUpButton = null;
      target.mActionButton = null;
    }
  }
}
