/*
 * Binds SettingsFragment's theme switch, its optional cast switch and two language check icons,
 * and wires five rows to click handlers, returning an Unbinder that undoes this. Every view is
 * required except the cast switch, which is looked up with findOptionalView so that a layout
 * without it still binds. Three row handlers receive the clicked row; the two language handlers
 * take no argument. InnerUnbinder records the five rows so that unbind can clear their listeners
 * and null the four fields, and a second unbind throws.
 */
package com.melvizo.youtubekids.settings.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class SettingsFragment$$ViewBinder<T extends com.melvizo.youtubekids.settings.ui.SettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each row can be stored on it as soon as its listener is
    // set.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.theme_switch, "field 'mThemeSwitch'");
    target.mThemeSwitch = finder.castView(view, R.id.theme_switch, "field 'mThemeSwitch'");
    // The view is null when the layout has no such id. No description is passed because its
    // absence is not an error.
    view = finder.findOptionalView(source, R.id.enable_cast_switch, null);
    target.mCastSwitch = finder.castView(view, R.id.enable_cast_switch, "field 'mCastSwitch'");
    view = finder.findRequiredView(source, R.id.arabic_check_ic, "field 'mArabicCheckIcon'");
    target.mArabicCheckIcon = finder.castView(view, R.id.arabic_check_ic, "field 'mArabicCheckIcon'");
    view = finder.findRequiredView(source, R.id.english_check_ic, "field 'mEnglishCheckIcon'");
    target.mEnglishCheckIcon = finder.castView(view, R.id.english_check_ic, "field 'mEnglishCheckIcon'");
    view = finder.findRequiredView(source, R.id.video_settings_row, "method 'onVideoSettingsClicked'");
    innerUnbinder.videoSettingsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row, passed on so the handler can play haptic feedback on it.
        target.onVideoSettingsClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passcode_settings_row, "method 'onPasscodeSettingsClicked'");
    innerUnbinder.passcodeSettingsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasscodeSettingsClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.terms_conditions_row, "method 'onTermsAndConditionsClicked'");
    innerUnbinder.termsConditionsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arabic_row, "method 'onChangeToArabicClick'");
    innerUnbinder.arabicRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed; the fragment decides from its stored locale whether to act.
        target.onChangeToArabicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.english_row, "method 'onChangeToEnglishClick'");
    innerUnbinder.englishRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeToEnglishClick();
      }
    });
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds only the clickable rows, because the bound fields are cleared through target.
   */
  protected static class InnerUnbinder<T extends com.melvizo.youtubekids.settings.ui.SettingsFragment> implements Unbinder {
    private T target;

    View videoSettingsRowView;

    View passcodeSettingsRowView;

    View termsConditionsRowView;

    View arabicRowView;

    View englishRowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mThemeSwitch = null;
      // Nulled in every case, including when the optional lookup found nothing.
      target.mCastSwitch = null;
      target.mArabicCheckIcon = null;
      target.mEnglishCheckIcon = null;

      // Removing the listeners drops each anonymous listener's reference to the fragment.
      videoSettingsRowView.setOnClickListener(null);
      passcodeSettingsRowView.setOnClickListener(null);
      termsConditionsRowView.setOnClickListener(null);
      arabicRowView.setOnClickListener(null);
      englishRowView.setOnClickListener(null);
    }
  }
}
