/*
 * Connects the views of the speech-search layout to SpeechSearchActivity's fields and sends two
 * clicks to its methods, then returns an unbinder that undoes the same wiring. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. The two clickable
 * views are also kept on the unbinder so their listeners can be removed later. unbind may run only
 * once after bind; a second call throws.
 */
package com.melvizo.youtubekids.search;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class SpeechSearchActivity$$ViewBinder<T extends SpeechSearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method this view serves, so a missing view is
    // reported by what needed it.
    view = finder.findRequiredView(source, R.id.close_speech_search, "field 'mCloseSpeechSearch' and method 'closeSpeechDlg'");
    target.mCloseSpeechSearch = finder.castView(view, R.id.close_speech_search, "field 'mCloseSpeechSearch'");
    unbinder.closeSpeechSearchView = view;
    // A debouncing listener ignores a tap that follows another too quickly, so a double tap runs
    // closeSpeechDlg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeSpeechDlg();
      }
    });
    target.mRetryMsgTV = finder.castView(finder.findRequiredView(source, R.id.retry_msg_tv, "field 'mRetryMsgTV'"), R.id.retry_msg_tv, "field 'mRetryMsgTV'");
    view = finder.findRequiredView(source, R.id.start_speech_recog, "field 'mStartSpeechRecogFab' and method 'startSpeechRecognition'");
    target.mStartSpeechRecogFab = finder.castView(view, R.id.start_speech_recog, "field 'mStartSpeechRecogFab'");
    unbinder.startSpeechRecogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startSpeechRecognition();
      }
    });
    // The list keeps this id order, and initAnimatorSet staggers the views' first start in the
    // same order, 400 ms apart.
    target.mAnimatedViews = Utils.listOf(
        finder.<ImageView>findRequiredView(source, R.id.speech_search_animated_view, "field 'mAnimatedViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.speech_search_animated_view_two, "field 'mAnimatedViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.speech_search_animated_view_three, "field 'mAnimatedViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.speech_search_animated_view_four, "field 'mAnimatedViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.speech_search_animated_view_five, "field 'mAnimatedViews'"));
    return unbinder;
  }

  /**
   * A subclass can override this to supply its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SpeechSearchActivity> implements Unbinder {
    private T target;

    /**
     * Kept because the unbinder has no finder and needs the exact views whose click listeners it
     * removes.
     */
    View closeSpeechSearchView;

    View startSpeechRecogView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that was already used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listeners drops the anonymous classes that hold the activity, and nulling the
      // fields lets the views go with it.
      closeSpeechSearchView.setOnClickListener(null);
      target.mCloseSpeechSearch = null;
      target.mRetryMsgTV = null;
      startSpeechRecogView.setOnClickListener(null);
      target.mStartSpeechRecogFab = null;
      target.mAnimatedViews = null;
    }
  }
}
