/*
 * Connects a TimerSettingsFragment to its inflated views. bind looks up each view by id, stores it
 * in the matching fragment field, and wires click listeners on five of them to fragment methods.
 * The returned InnerUnbinder keeps the clicked views so that unbind can later detach their
 * listeners and null every bound field. A missing required id fails, and the quoted field
 * description names the field in that error; only the stop timer button may be absent. bind must
 * run first, and unbind may then be called once.
 */
package com.melvizo.youtubekids.settings.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

/**
 * The generated ViewBinder for com.melvizo.youtubekids.settings.ui.TimerSettingsFragment.
 */
public class TimerSettingsFragment$$ViewBinder<T extends TimerSettingsFragment> implements ViewBinder<T> {
  /**
   * Each lookup reuses the local view, so each unbinder field must be set right after its own
   * lookup, before the next lookup overwrites view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass binder can supply an unbinder
    // that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'mTimerSeekBar'");
    target.mTimerSeekBar = finder.castView(view, R.id.seekBar, "field 'mTimerSeekBar'");
    view = finder.findRequiredView(source, R.id.close_timer, "field 'mCloseTimer' and method 'closeTimer'");
    target.mCloseTimer = finder.castView(view, R.id.close_timer, "field 'mCloseTimer'");
    // The clicked view is kept so that unbind can remove its listener later.
    unbinder.closeTimerView = view;
    // The debouncing listener passes the clicked view on to closeTimer, which uses it for haptic
    // feedback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeTimer(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.decrease_timer_value, "field 'mDecreaseTimerValue' and method 'decreaseTimerValue'");
    target.mDecreaseTimerValue = finder.castView(view, R.id.decrease_timer_value, "field 'mDecreaseTimerValue'");
    unbinder.decreaseTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.decreaseTimerValue(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.increase_timer_value, "field 'mIncreaseTimerValue' and method 'increaseTimerValue'");
    target.mIncreaseTimerValue = finder.castView(view, R.id.increase_timer_value, "field 'mIncreaseTimerValue'");
    unbinder.increaseTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.increaseTimerValue(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seekbar_value, "field 'mSeekBarValue'");
    target.mSeekBarValue = finder.castView(view, R.id.seekbar_value, "field 'mSeekBarValue'");
    view = finder.findRequiredView(source, R.id.seekbar_label, "field 'mSeekBarLabel'");
    target.mSeekBarLabel = finder.castView(view, R.id.seekbar_label, "field 'mSeekBarLabel'");
    // The stop button is looked up as optional, so view, and with it mStopTimerButton, is null in
    // a layout without that id.
    view = finder.findOptionalView(source, R.id.stop_timer_button, null);
    target.mStopTimerButton = finder.castView(view, R.id.stop_timer_button, "field 'mStopTimerButton'");
    // Only a button that is present gets a listener and is recorded, which is why unbind checks
    // stopTimerView for null.
    if (view != null) {
      unbinder.stopTimerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onStopTimerClicked(p0);
        }
      });
    }
    view = finder.findRequiredView(source, R.id.set_timer_button, "field 'mSetTimerButton' and method 'onSetTimerClicked'");
    target.mSetTimerButton = finder.castView(view, R.id.set_timer_button, "field 'mSetTimerButton'");
    unbinder.setTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSetTimerClicked(p0);
      }
    });
    // The caller needs this returned object to undo the bindings.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus every view whose listener it must remove; stopTimerView
   * stays null when the optional button was never bound.
   */
  protected static class InnerUnbinder<T extends TimerSettingsFragment> implements Unbinder {
    private T target;

    View closeTimerView;

    View decreaseTimerView;

    View increaseTimerView;

    View stopTimerView;

    View setTimerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target also marks whether unbind has run: the first call clears it, so a second call throws
     * IllegalStateException instead of touching detached views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached before its matching field is nulled; fields without listeners are
     * only nulled.
     */
    protected void unbind(T target) {
      target.mTitle = null;
      target.mTimerSeekBar = null;
      closeTimerView.setOnClickListener(null);
      target.mCloseTimer = null;
      decreaseTimerView.setOnClickListener(null);
      target.mDecreaseTimerValue = null;
      increaseTimerView.setOnClickListener(null);
      target.mIncreaseTimerValue = null;
      target.mSeekBarValue = null;
      target.mSeekBarLabel = null;
      if (stopTimerView != null) {
        stopTimerView.setOnClickListener(null);
      }
      target.mStopTimerButton = null;
      setTimerView.setOnClickListener(null);
      target.mSetTimerButton = null;
    }
  }
}
