/*
 * Wires the player fragment's views and listeners from a view hierarchy and can later undo that
 * wiring. bind looks up each view by resource id through the Finder, stores it in the fragment's
 * field, and attaches click or touch listeners that forward to fragment methods. The views that
 * get listeners are also kept in an InnerUnbinder, which bind returns. Its unbind may be called
 * only once: it detaches those listeners and nulls the fragment fields, and a second call throws
 * IllegalStateException.
 */
package com.melvizo.youtubekids.video.player;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvizo.youtubekids.R;

public class YoutubePlayerFragment$$ViewBinder<T extends com.melvizo.youtubekids.video.player.YoutubePlayerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view that gets a listener can be recorded as soon
    // as it is found; unbind needs these references because the fragment fields are nulled.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the id is missing from the source, and the description string
    // is used in that failure's message.
    view = finder.findRequiredView(source, R.id.video_overlay, "field 'mVideoOverlay' and method 'onOverlayClicked'");
    target.mVideoOverlay = view;
    unbinder.overlayView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so onOverlayClicked runs once
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverlayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_video_options, "field 'mVideoOptionsLayout'");
    target.mVideoOptionsLayout = view;
    unbinder.optionsLayoutView = view;
    // The fragment's return value is passed through, so a true result consumes the touch and the
    // view's own touch handling never sees it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onOptionsLayoutClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_controls_top, "field 'mVideoTitleLayout' and method 'onTitleLayoutClicked'");
    target.mVideoTitleLayout = view;
    unbinder.titleLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTitleLayoutClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_controls, "field 'mVideoControlsLayout' and method 'onControlsLayoutClicked'");
    target.mVideoControlsLayout = view;
    unbinder.controlsLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onControlsLayoutClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_title, "field 'mVideoTitle'");
    // castView converts the found view to the field's declared type, and a type mismatch fails
    // with this description in its message.
    target.mVideoTitle = finder.castView(view, R.id.video_title, "field 'mVideoTitle'");
    view = finder.findRequiredView(source, R.id.channel_title, "field 'mChannelTitleTV'");
    target.mChannelTitleTV = finder.castView(view, R.id.channel_title, "field 'mChannelTitleTV'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.play_button, "field 'mPlayButton'");
    target.mPlayButton = finder.castView(view, R.id.play_button, "field 'mPlayButton'");
    view = finder.findRequiredView(source, R.id.current_time, "field 'mCurrentTime'");
    target.mCurrentTime = finder.castView(view, R.id.current_time, "field 'mCurrentTime'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'mTotalTime'");
    target.mTotalTime = finder.castView(view, R.id.total_time, "field 'mTotalTime'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mVideoSeekbar'");
    target.mVideoSeekbar = finder.castView(view, R.id.seekbar, "field 'mVideoSeekbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.video_options, "field 'mOptionsBtn' and method 'onVideoOptionsClicked'");
    target.mOptionsBtn = finder.castView(view, R.id.video_options, "field 'mOptionsBtn'");
    // The found view is kept here so that unbind can remove the click listener without going
    // through the fragment field.
    unbinder.optionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoOptionsClicked(p0);
      }
    });
    // This lookup is optional, so a layout without remove_btn is allowed; a null result means no
    // listener is set and nothing is recorded for unbind.
    view = finder.findOptionalView(source, R.id.remove_btn, null);
    if (view != null) {
      unbinder.removeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRemoveVideoClicked(p0);
        }
      });
    }
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass binder can return an InnerUnbinder subclass that clears
   * more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.melvizo.youtubekids.video.player.YoutubePlayerFragment> implements Unbinder {
    private T target;

    View controlsLayoutView;

    View optionsLayoutView;

    View optionsButtonView;

    View removeButtonView;

    View titleLayoutView;

    View overlayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, which makes a second call reach this check and throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached through the stored view references, and each one is removed before
     * its matching field is nulled; only the remove button is null-checked, matching its optional
     * lookup.
     */
    protected void unbind(T target) {
      overlayView.setOnClickListener(null);
      target.mVideoOverlay = null;

      optionsLayoutView.setOnTouchListener(null);
      target.mVideoOptionsLayout = null;

      titleLayoutView.setOnTouchListener(null);
      target.mVideoTitleLayout = null;

      controlsLayoutView.setOnTouchListener(null);
      target.mVideoControlsLayout = null;

      target.mVideoTitle = null;
      target.mChannelTitleTV = null;
      target.mProgressBar = null;
      target.mPlayButton = null;
      target.mCurrentTime = null;
      target.mTotalTime = null;
      target.mVideoSeekbar = null;
      target.mWebView = null;

      optionsButtonView.setOnClickListener(null);
      target.mOptionsBtn = null;

      if (removeButtonView != null) {
        removeButtonView.setOnClickListener(null);
      }
    }
  }
}
