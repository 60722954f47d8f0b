/*
 * Collects helpers used across the app: theme color lookups, soft-keyboard control, screen size
 * queries, gradient shaders for text and view backgrounds, and time and duration conversions. It
 * also checks for tablets, a right-to-left locale, non-empty collections and network access.
 * Screen width and height are cached in static fields after the first query. Both gradient methods
 * share the same theme colors and stop positions.
 */
package com.melvizo.youtubekids.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melvizo.youtubekids.R;

import hugo.weaving.DebugLog;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Utils {

    /**
     * Cached screen sizes in pixels; zero means not yet measured.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;

    public static int getAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // The color is read from the context's theme, and 0 is returned when the attribute has no
        // color. The array is recycled so it can be reused.
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorAccent });
        int color = a.getColor(0, 0);

        a.recycle();
        return color;
    }

    /**
     * Show the soft keyboard as soon as possible for this window (works before onResume()).
     *
     * @param window   the window which will have focus and expect imput
     */
    public static void showKeyboard(@NonNull Window window) {
        // ALWAYS_VISIBLE asks the window to show the keyboard whenever it gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Show the keyboard on a view that already gained focus
     * @param context context
     * @param viewToFocus view gaining focus
     */
    public static void showKeyboard(@NonNull Context context, @NonNull View viewToFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request, so the system may decline to show the keyboard.
        imm.showSoftInput(viewToFocus, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hide the keyboard using InputMethodManager
     *
     * @param context   context
     * @param viewToHide  view that has focus
     */
    public static void hideKeyboard(@NonNull Context context, @NonNull View viewToHide) {
        if (viewToHide != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token identifies which window's input to hide.
            imm.hideSoftInputFromWindow(viewToHide.getWindowToken(), 0);
        }
    }

    public static void finishActivityWithDelay(@NonNull final Activity activity) {
        // The finish runs 500 ms later on the calling thread's Looper, and the activity stays
        // referenced until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 500);
    }

    public static int getPrimaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorPrimary });
        int color = a.getColor(0, 0);

        a.recycle();
        return color;
    }

    public static int getAccent(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorAccent });
        int color = a.getColor(0, 0);

        a.recycle();
        return color;
    }

    public static int getScreenHeight(Activity activity) {
        // Measured once, from the first activity passed in. Later calls return the cached value
        // whatever the activity or orientation.
        if (mScreenHeight == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            mScreenHeight = outMetrics.heightPixels;
        }
        return mScreenHeight;
    }

    public static int getScreenWidth(Activity activity) {
        if (mScreenWidth == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            mScreenWidth = outMetrics.widthPixels;
        }
        return mScreenWidth;
    }

    public static int getScreenHalfWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        // Not cached, so it reflects the current display metrics. Integer division drops the odd
        // pixel: 1081 gives 540.
        return outMetrics.widthPixels / 2;
    }

    public static Drawable tintDrawable(Context context, Drawable drawable, int color) {
        // wrap may return a different drawable that supports tinting, so the caller must use the
        // returned object, not the one passed in.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);

        return drawable;
    }

    public static Float calculatePercentage(int percentage, int total) {
        // The cast happens before dividing, so 25 percent of 200 gives 0.25 × 200 = 50.0 instead
        // of an integer 0.
        return (float) percentage / 100 * total;
    }

    public static boolean isTablet(Context context) {
        // Masks the size bits of screenLayout, so both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setTextViewGradient(@NonNull Context context, @NonNull TextView textView) {
        float textWidth = textView.getPaint().measureText(textView.getText().toString());

        // The line count is 0 before layout, and then the full text width is used.
        if(textView.getLineCount() != 0) {
            // gradient spans the width of a single line
            textWidth = textWidth / textView.getLineCount();
        }

        final int primaryColor = getPrimaryColor(context);
        TypedArray a = context.obtainStyledAttributes(R.styleable.AppWidgets);
        // Each gradient color falls back to the primary color when the theme does not set it.
        final int color40 = a.getColor(R.styleable.AppWidgets_gradientColor1, primaryColor);
        final int color60 = a.getColor(R.styleable.AppWidgets_gradientColor2, primaryColor);
        final int color80 = a.getColor(R.styleable.AppWidgets_gradientColor3, primaryColor);
        final int color100 = a.getColor(R.styleable.AppWidgets_gradientColor4, primaryColor);
        a.recycle();

        // Stops sit at 0, 0.2, 0.8, 0.9 and 1.0 of the width, and CLAMP keeps the end colors
        // beyond it. For example, a 300 px text over 3 lines gets a 100 px gradient.
        Shader textShaderGradient = new LinearGradient(0, 0,
                textWidth, 0,
                new int[]{
                        primaryColor,
                        color40,
                        color60,
                        color80,
                        color100},
                new float[]{
                        0.0f,0.2f,0.8f,0.9f,1.0f},
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShaderGradient);
    }

    @DebugLog
    public static void setViewBackgroundToGradient(@NonNull Context context, @NonNull View cardView) {
        final int primaryColor = getPrimaryColor(context);
        TypedArray a = context.obtainStyledAttributes(R.styleable.AppWidgets);
        final int color40 = a.getColor(R.styleable.AppWidgets_gradientColor1, primaryColor);
        final int color60 = a.getColor(R.styleable.AppWidgets_gradientColor2, primaryColor);
        final int color80 = a.getColor(R.styleable.AppWidgets_gradientColor3, primaryColor);
        final int color100 = a.getColor(R.styleable.AppWidgets_gradientColor4, primaryColor);
        a.recycle();

        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0,
                        width, height,
                        new int[]{
                                primaryColor,
                                color40,
                                color60,
                                color80,
                                color100},
                        new float[]{
                                0.0f,0.2f,0.8f,0.9f,1.0f},
                        Shader.TileMode.CLAMP);
            }
        };

        final PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(shaderFactory);

        cardView.setBackground(p);
    }

    public static boolean isLessThanSevenDaysOld(Date dateToCheck) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateToCheck);
        // True when now is at most seven days after the given date, which also holds for any
        // future date.
        cal.add(Calendar.DATE, 7);
        Date today = new Date();
        return today.getTime() <= cal.getTimeInMillis();
    }

    public static String formatTime(long seconds) {
        // 3725 seconds gives 1 hour and prints "1:02:05"; 125 seconds has no hours and prints
        // "02:05".
        final int hours = (int) seconds / 3600;
        final String timeFormat = "%02d:%02d";
        String formattedTime;

        if (hours > 0) {
            formattedTime = String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        } else {
            formattedTime = String.format(Locale.US, timeFormat, seconds % 3600 / 60, seconds % 60);
        }
        return formattedTime;
    }

    public static int adjustTimerDuration(long duration) {
        // Converts milliseconds to whole seconds, dropping the remainder: 90500 gives 90.
        return (int) (duration / 1000);
    }

    public static TimeUnit adjustTimeUnit() {
        // Seconds, the unit of adjustTimerDuration's result.
        return TimeUnit.SECONDS;
    }

    public static boolean isConfigRTL(Context context) {
        String languageLocale = SharedPrefUtils.getLocalePref(context);
        // Only Arabic counts as right-to-left; the default "en" does not.
        return languageLocale.equals("ar");
    }

    public static <T> boolean isNonEmptyCollection(Collection<T> collection) {
        boolean isNonEmptyCollection = false;
        if (collection != null && !collection.isEmpty()) {
            isNonEmptyCollection = true;
        }
        return isNonEmptyCollection;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static long adjustSeekbarProgress(long progress) {
        // Converts minutes to milliseconds: 5 gives 300000.
        return progress * 60 * 1000;
    }
}
