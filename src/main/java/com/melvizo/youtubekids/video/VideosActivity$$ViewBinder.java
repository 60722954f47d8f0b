/*
 * ButterKnife view binder for VideosActivity. It extends the base timer activity's binder so the
 * inherited views are bound first, then finds the six tab and action views plus four overlay
 * areas. It assigns the typed fields and attaches debouncing click listeners that call the
 * activity's handlers. Each view that gets a listener is saved in InnerUnbinder, so unbind can
 * detach the listener and null the fields in the same set.
 */
package com.melvizo.youtubekids.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.BaseTimerActivity$$ViewBinder;

public class VideosActivity$$ViewBinder<T extends VideosActivity> extends BaseTimerActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the base bind to return the object made by the createUnbinder override
    // below; base-class bindings are done before this class's fields are set.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws, citing the quoted field description, if the layout lacks the id;
    // castView converts to the field's declared type.
    target.mBackground = finder.castView(view = finder.findRequiredView(source, R.id.activity_videos_background, "field 'mBackground'"), R.id.activity_videos_background, "field 'mBackground'");
    target.mTabsAnimatedBg = finder.castView(view = finder.findRequiredView(source, R.id.round_bg, "field 'mTabsAnimatedBg'"), R.id.round_bg, "field 'mTabsAnimatedBg'");
    // The same local view is reused for each binding, so it is copied into the unbinder before the
    // next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onSearchClicked'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    unbinder.searchBtnView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, which
    // prevents double fragment switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSearchClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_btn, "field 'mSettingsBtn' and method 'onSettingsClicked'");
    target.mSettingsBtn = finder.castView(view, R.id.settings_btn, "field 'mSettingsBtn'");
    unbinder.settingsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSettingsClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.trending_btn, "field 'mTrendingBtn' and method 'onTrendingClicked'");
    target.mTrendingBtn = finder.castView(view, R.id.trending_btn, "field 'mTrendingBtn'");
    unbinder.trendingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onTrendingClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.channels_btn, "field 'mChannelBtn' and method 'onChannelClicked'");
    target.mChannelBtn = finder.castView(view, R.id.channels_btn, "field 'mChannelBtn'");
    unbinder.channelsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onChannelClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.videos_btn, "field 'mVideosBtn' and method 'onVideosClicked'");
    target.mVideosBtn = finder.castView(view, R.id.videos_btn, "field 'mVideosBtn'");
    unbinder.videosBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onVideosClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.history_btn, "field 'mHistoryBtn' and method 'onWatchAgainClicked'");
    target.mHistoryBtn = finder.castView(view, R.id.history_btn, "field 'mHistoryBtn'");
    unbinder.historyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onWatchAgainClicked(v);
      }
    });
    // Overlay areas bind only a click handler, with no field. They route to the same methods as
    // their tab buttons, so tapping either the overlay or the button switches tabs.
    view = finder.findRequiredView(source, R.id.channels, "method 'onChannelClicked'");
    unbinder.channelsOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onChannelClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.trending, "method 'onTrendingClicked'");
    unbinder.trendingOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onTrendingClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.videos, "method 'onVideosClicked'");
    unbinder.videosOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onVideosClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.history, "method 'onWatchAgainClicked'");
    unbinder.historyOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onWatchAgainClicked(v);
      }
    });

    return unbinder;
  }

  /**
   * Overridden so the base bind creates this subclass, which has slots for the extra listener
   * views.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the views whose listeners must be cleared; the fields are package-private so bind can
   * fill them directly.
   */
  protected static class InnerUnbinder<T extends VideosActivity> extends BaseTimerActivity$$ViewBinder.InnerUnbinder<T> {
    View searchBtnView;
    View settingsBtnView;
    View trendingBtnView;
    View channelsBtnView;
    View videosBtnView;
    View historyBtnView;

    View channelsOverlay;
    View trendingOverlay;
    View videosOverlay;
    View historyOverlay;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base cleanup runs first, then this class's fields and listeners are released.
      super.unbind(target);

      target.mBackground = null;
      target.mTabsAnimatedBg = null;

      // Each listener is cleared before its field is nulled, so no view keeps a click callback
      // pointing at the activity after unbind.
      searchBtnView.setOnClickListener(null);
      target.mSearchBtn = null;
      settingsBtnView.setOnClickListener(null);
      target.mSettingsBtn = null;
      trendingBtnView.setOnClickListener(null);
      target.mTrendingBtn = null;
      channelsBtnView.setOnClickListener(null);
      target.mChannelBtn = null;
      videosBtnView.setOnClickListener(null);
      target.mVideosBtn = null;
      historyBtnView.setOnClickListener(null);
      target.mHistoryBtn = null;

      // Overlays only had listeners, so clearing those is their whole cleanup.
      channelsOverlay.setOnClickListener(null);
      trendingOverlay.setOnClickListener(null);
      videosOverlay.setOnClickListener(null);
      historyOverlay.setOnClickListener(null);
    }
  }
}
