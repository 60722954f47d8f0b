package com.melvizo.youtubekids.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.StyleRes;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;

public class UiUtils {

    /**
     * Extract a resource value for the current applied theme
     *
     * @param context Context instance needed to access the application theme
     * @param resId   id of the resource to extract
     * @param fallBack in case the id cannot be found fallback is returned
     *
     * @return resource id or fallback if the attribute cannot be found
     */
    public static int getAttribute(Context context, @AttrRes int resId, int fallBack) {
        int[] attr = new int[] { resId };
        TypedArray a = context.getTheme().obtainStyledAttributes(attr);
        int resource = a.getResourceId(0, fallBack);
        a.recycle();

        return resource;
    }

    @StyleRes
    public static int getDialogStyle(Context context) {
        int currentTheme = ((YoutubeKidsApp) context.getApplicationContext()).getCurrentTheme();
        if (currentTheme == R.style.STCTheme) {
            return R.style.STCTheme_AppCompatActivityDialog;
        } else {
            return R.style.YoutubeTheme_AppCompatActivityDialog;
        }
    }
}
