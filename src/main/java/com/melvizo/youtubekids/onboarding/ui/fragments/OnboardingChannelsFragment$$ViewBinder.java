/*
 * Butter Knife binder for OnboardingChannelsFragment. It finds the title, message, up button and
 * action button in the inflated view, casts them and assigns them to the fragment, then attaches
 * debouncing click listeners that call the fragment's two click handlers. It also loads the
 * select-all and unselect-all strings from resources. The returned unbinder keeps the two button
 * views so it can detach their listeners later. Unbinding a second time throws.
 */
package com.melvizo.youtubekids.onboarding.ui.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class OnboardingChannelsFragment$$ViewBinder<T extends OnboardingChannelsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Overridable hook, so a subclass binder can supply an unbinder that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.<TextView>castView(view, R.id.message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.up_button, "field 'mUpButton' and method 'onUpButtonClicked'");
    target.mUpButton = finder.<ImageButton>castView(view, R.id.up_button, "field 'mUpButton'");
    // The view is kept so unbind can remove the listener even after the target's field is nulled.
    unbinder.upButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap gives only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUpButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onActionButtonCLicked'");
    target.mActionButton = finder.<Button>castView(view, R.id.action_button, "field 'mActionButton'");
    unbinder.actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActionButtonCLicked(p0);
      }
    });
    // Strings come from the resources of the source's context; they are plain values, so unbind
    // does not clear them.
    Resources res = finder.getContext(source).getResources();
    target.mActionSelectAll = res.getString(R.string.action_select_all);
    target.mActionUnselectAll = res.getString(R.string.action_unselect_all);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnboardingChannelsFragment> implements Unbinder {
    private T target;

    View upButtonView;

    View actionButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Target null means bindings were already cleared, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target is what marks the bindings as cleared.
      target = null;
    }

    protected void unbind(T target) {
      target.mTitle = null;
      target.mMessage = null;
      // Each listener is detached before its field is nulled, so the view no longer refers back to
      // the fragment.
      upButtonView.setOnClickListener(null);
      target.mUpButton = null;
      actionButtonView.setOnClickListener(null);
      target.mActionButton = null;
    }
  }
}
