/*
 * Binds FABMenuFragment's two view fields and three click handlers to views found by id in the
 * given source, and returns an Unbinder that undoes this. bind looks up every view with
 * findRequiredView, so a layout without one of these ids fails during binding instead of at first
 * use. Each click goes through a DebouncingOnClickListener that calls the matching handler on the
 * fragment. InnerUnbinder keeps the three clickable views so that unbind can detach their
 * listeners, and it can be unbound only once.
 */
package com.melvizo.youtubekids.settings.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class FABMenuFragment$$ViewBinder<T extends com.melvizo.youtubekids.settings.ui.FABMenuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as soon as it is wired.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fab_menu, "field 'mFloatingActionMenu'");
    target.mFloatingActionMenu = finder.castView(view, R.id.fab_menu, "field 'mFloatingActionMenu'");
    view = finder.findRequiredView(source, R.id.reveal_layout, "field 'mRevealLayout'");
    target.mRevealLayout = finder.castView(view, R.id.reveal_layout, "field 'mRevealLayout'");
    view = finder.findRequiredView(source, R.id.timer_fab, "method 'onTimerFabClick'");
    // The fragment keeps no field for this button, so the unbinder holds the view in order to
    // remove its listener later.
    innerUnbinder.timerFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimerFabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_fab, "method 'onSettingsFabClick'");
    innerUnbinder.settingsFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsFabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_fab, "method 'onFeedbckFabClick'");
    innerUnbinder.feedbackFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbckFabClick();
      }
    });
    return innerUnbinder;
  }

  /**
   * Overridable hook: a subclass can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melvizo.youtubekids.settings.ui.FABMenuFragment> implements Unbinder {
    private T target;

    View timerFabView;

    View settingsFabView;

    View feedbackFabView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mFloatingActionMenu = null;
      target.mRevealLayout = null;

      // Removing the listeners drops the anonymous listeners' reference to target from views that
      // may outlive the fragment.
      timerFabView.setOnClickListener(null);
      settingsFabView.setOnClickListener(null);
      feedbackFabView.setOnClickListener(null);
    }
  }
}
