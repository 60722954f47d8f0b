/*
 * ButterKnife binder for PasscodeFragment. bind finds each required view by ID in the source,
 * casts it into the fragment's field, attaches debounced click listeners that forward to the
 * fragment's handler methods, and returns an InnerUnbinder that remembers the clickable views.
 * unbind reverses this by nulling the fields and removing the listeners, and a second unbind
 * throws.
 */
package com.melvizo.youtubekids.passcode.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.melvizo.youtubekids.R;

public class PasscodeFragment$$ViewBinder<T extends PasscodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as it is bound.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.pin_pad_numbers, "field 'mKeyPadView'");
    target.mKeyPadView = finder.castView(view, R.id.pin_pad_numbers, "field 'mKeyPadView'");
    view = finder.findRequiredView(source, R.id.pin, "field 'mPinView'");
    target.mPinView = finder.castView(view, R.id.pin, "field 'mPinView'");
    view = finder.findRequiredView(source, R.id.passcode_area_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.passcode_area_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.passcode_sequence, "field 'mNumberSequenceView'");
    target.mNumberSequenceView = finder.castView(view, R.id.passcode_sequence, "field 'mNumberSequenceView'");
    view = finder.findRequiredView(source, R.id.set_new_passcode, "field 'mSetPasswordButton' and method 'onSetPasswordClick'");
    target.mSetPasswordButton = finder.castView(view, R.id.set_new_passcode, "field 'mSetPasswordButton'");
    // Kept on the unbinder so unbind can still remove the listener after the fragment's field has
    // been nulled.
    unbinder.setPasswordButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession before forwarding one
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dismiss_button, "field 'mDismissButton' and method 'onDismissClick'");
    target.mDismissButton = finder.castView(view, R.id.dismiss_button, "field 'mDismissButton'");
    unbinder.dismissButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick(p0);
      }
    });
    // The erase button has no field in the fragment, so this view reference on the unbinder is the
    // only one kept.
    view = finder.findRequiredView(source, R.id.erase_button, "method 'onDeleteClick'");
    unbinder.eraseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PasscodeFragment> implements Unbinder {
    View setPasswordButtonView;

    View dismissButtonView;

    View eraseButtonView;

    /**
     * Set to null after unbinding and used as the already-unbound flag.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is treated as an error rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mKeyPadView = null;
      target.mPinView = null;
      target.mTitleView = null;
      target.mNumberSequenceView = null;
      // Removing the listeners drops the views' references to the anonymous listeners, which
      // capture the fragment.
      setPasswordButtonView.setOnClickListener(null);
      target.mSetPasswordButton = null;
      dismissButtonView.setOnClickListener(null);
      target.mDismissButton = null;
      // The erase button has no field to clear, only its listener.
      eraseButtonView.setOnClickListener(null);
    }
  }
}
