package com.melvizo.youtubekids.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.melvizo.youtubekids.R;

public class SnackbarUtils {

    /**
     * Show simple snack bar with max 3 lines of text;
     * Snackbar is auto-dismissed in a couple of second
     */
    public static void showSimpleSnackbar(@NonNull final Activity activity, String message) {
        Snackbar snackbar = Snackbar
                .make(getViewForActivity(activity), message, Snackbar.LENGTH_LONG);

        // fix max text lines, but sadly there is no official api to do this...
        TextView snackBarTextView = (TextView) snackbar.getView().findViewById(
                R.id.snackbar_text);
        snackBarTextView.setMaxLines(3);

        snackbar.show();
    }

    /**
     * Show simple snack bar with button
     * The button will dismiss the snack bar
     */
    public static void showSnackbarWithLabel(@NonNull final Activity activity, String message) {
        Snackbar snackbar = Snackbar
                .make(getViewForActivity(activity), message, Snackbar.LENGTH_LONG)
                .setAction(activity.getString(R.string.action_ok), null);

        // fix max text lines, but sadly there is no official api to do this...
        TextView snackBarTextView = (TextView) snackbar.getView().findViewById(
                R.id.snackbar_text);
        snackBarTextView.setMaxLines(3);

        snackbar.show();
    }

    public static void showSnackbarWithAction(@NonNull final Activity activity, String message,
                                              View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar
                .make(getViewForActivity(activity), message, Snackbar.LENGTH_INDEFINITE)
                .setAction(activity.getString(R.string.action_ok), onClickListener);

        // fix max text lines, but sadly there is no official api to do this...
        TextView snackBarTextView = (TextView) snackbar.getView().findViewById(
                R.id.snackbar_text);
        snackBarTextView.setMaxLines(3);

        snackbar.show();
    }

    private static View getViewForActivity(@NonNull Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

}
