/*
 * Binds a VideoPlayerActivity's views, click handlers and column-count integer on top of what the
 * parent BaseTimerActivity binder binds, and later undoes those bindings. bind looks up each
 * required view in the source through the Finder, casts it into the activity's fields, and
 * installs debouncing click listeners that forward to the activity's click methods. It records the
 * three clicked views on the unbinder so their listeners can be removed again. createUnbinder
 * returns the subclass unbinder that bind casts to, and its unbind runs the parent's unbind before
 * nulling this class's fields.
 */
package com.melvizo.youtubekids.video.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.BaseTimerActivity$$ViewBinder;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> extends BaseTimerActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The parent binds the inherited fields first; the cast needs the InnerUnbinder that
    // createUnbinder returns.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    target.mPlayerContainer = finder.castView(view = finder.findRequiredView(source, R.id.player, "field 'mPlayerContainer'"), R.id.player, "field 'mPlayerContainer'");
    target.mVideoList = finder.castView(view = finder.findRequiredView(source, R.id.video_list, "field 'mVideoList'"), R.id.video_list, "field 'mVideoList'");
    // The description names both the field and the click method, since this one view serves both,
    // and is used to describe the binding if the lookup fails.
    view = finder.findRequiredView(source, R.id.previous_button, "field 'mPreviousBtn' and method 'onPreviousButtonCLicked'");
    target.mPreviousBtn = finder.castView(view, R.id.previous_button, "field 'mPreviousBtn'");
    // Kept so unbind can clear the listener without touching the activity's fields.
    unbinder.previousButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPreviousButtonCLicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_button, "field 'mNextBtn' and method 'onNextButtonCLicked'");
    target.mNextBtn = finder.castView(view, R.id.next_button, "field 'mNextBtn'");
    unbinder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextButtonCLicked(p0);
      }
    });
    // The up button has no field on the activity, so the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.up_button, "method 'onUpButtonClicked'");
    unbinder.upButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUpButtonClicked(p0);
      }
    });
    // The same views are looked up again by id for the list, ordered up, previous, next, list.
    target.mHideableViews = Utils.listOf(
        finder.findRequiredView(source, R.id.up_button, "field 'mHideableViews'"), 
        finder.findRequiredView(source, R.id.previous_button, "field 'mHideableViews'"), 
        finder.findRequiredView(source, R.id.next_button, "field 'mHideableViews'"), 
        finder.findRequiredView(source, R.id.video_list, "field 'mHideableViews'"));
    // Read from resources through the source's context, not from any view.
    target.mVideoColumns = finder.getContext(source).getResources().getInteger(R.integer.video_columns);
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoPlayerActivity> extends BaseTimerActivity$$ViewBinder.InnerUnbinder<T> {
    View previousButtonView;
    View nextButtonView;
    View upButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Removing the listeners needs the three views stored by bind, so unbind must follow a
     * completed bind.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mPlayerContainer = null;
      target.mVideoList = null;
      previousButtonView.setOnClickListener(null);
      target.mPreviousBtn = null;
      nextButtonView.setOnClickListener(null);
      target.mNextBtn = null;
      upButtonView.setOnClickListener(null);
      target.mHideableViews = null;
    }
  }
}
