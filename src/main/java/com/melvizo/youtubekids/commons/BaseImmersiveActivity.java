package com.melvizo.youtubekids.commons;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the screens that can go fullscreen (splash, onboarding, video player): hides the
 * system bars over the view returned by {@link #getFullscreenView()}.
 */
public abstract class BaseImmersiveActivity extends BaseTimerActivity {

    /**
     * Name of the view shared with the screen that opens this one (see NavigationUtils).
     */
    private static final String TRANSITION_NAME = "video";

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static final ButterKnife.Action<View> VIEW_GONE = new ButterKnife.Action<View>() {
        @Override
        public void apply(@NonNull View view, int index) {
            view.setVisibility(View.GONE);
        }
    };

    public static final ButterKnife.Action<View> VIEW_VISIBLE = new ButterKnife.Action<View>() {
        @Override
        public void apply(@NonNull View view, int index) {
            view.setVisibility(View.VISIBLE);
        }
    };

    /**
     * @return the view whose system UI visibility puts the screen in and out of immersive mode
     */
    protected abstract View getFullscreenView();

    /**
     * @return the view that takes part in the shared element transition into this screen, or null
     */
    protected View getTransitionView() {
        return null;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the subclass has set its content and bound its views by now
        View transitionView = getTransitionView();
        if (transitionView != null) {
            ViewCompat.setTransitionName(transitionView, TRANSITION_NAME);
        }
    }

    protected void enterImmersiveMode() {
        getFullscreenView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    protected void exitImmersiveMode() {
        getFullscreenView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    protected void changeStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }
}
