/*
 * Drives the app under Robolectric the way a device would. backend resets global state and starts
 * the local server, and launch resolves the launcher activity from the manifest. next starts
 * whatever intent the app last asked for. Each started activity's controller is remembered so
 * returnTo, close and recreate can walk it through lifecycle steps later. Steps that post work end
 * by idling the main looper. waitFor polls for results that Rx io threads deliver, and texts and
 * snackbar read what is on screen.
 */
package com.melvizo.youtubekids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvizo.backend.BackendServer;
import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;
import com.squareup.picasso.UrlConnectionDownloader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/** Runs the app as a user does: from the launcher activity, following each activity it starts. */
public final class AppRunner {

    /**
     * Keyed by activity so the lifecycle helpers can find the controller, with weak keys so
     * finished activities can be collected. Only activities started through start are present, so
     * returnTo, close and recreate fail with a NullPointerException on any other activity.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private AppRunner() {
    }

    /**
     * Starts the backend stand-in, and keeps Picasso's image loads on this machine: the app names
     * YouTube's thumbnail host, which tests must not reach. Also lets the first click of a test
     * through: ButterKnife blocks clicks after one until the main looper runs, and a test that
     * ended right after a click left them blocked. And starts the snackbars over: the design
     * library's SnackbarManager outlives a test, and a snackbar left current by an earlier test
     * keeps the next one waiting until the earlier Snackbar is garbage-collected.
     */
    public static BackendServer backend() {
        try {
            // The field is static, hence the null receiver. Setting it to true lets the next click
            // through.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Clearing the static singleton makes the next snackbar go through a new manager with
            // nothing current.
            Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test at once instead of leaving the flags as an
            // earlier test left them.
            throw new AssertionError(e);
        }
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new UrlConnectionDownloader(RuntimeEnvironment.getApplication()) {
                        @Override
                        public Response load(Uri uri, int networkPolicy) throws IOException {
                            if (!"127.0.0.1".equals(uri.getHost())) {
                                throw new IOException("Not on this machine: " + uri);
                            }
                            return super.load(uri, networkPolicy);
                        }
                    }).build());
        } catch (IllegalStateException alreadySet) {
            // set once a sandbox
        }
        try {
            return BackendServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the launcher activity that the manifest declares. */
    public static Activity launch() {
        // setPackage limits the query to this app's own activities. If several activities declare
        // the launcher category, the first match is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("No launcher activity in the manifest");
        }
        return start(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    /** Starts the activity that the app asked for last, as Android would. */
    public static Activity next() {
        // getNextStartedActivity removes the intent from the queue, so each intent is started at
        // most once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("No activity was started");
        }
        return start(intent);
    }

    /** Clears the activities that the app asked for so far. */
    public static void forgetStarted() {
        // Each call consumes one intent, so the loop body is empty and the loop ends when the
        // queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name an explicit component; an implicit intent has no component and
            // fails here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, so the activity is on
            // screen when returned.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            CONTROLLERS.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Comes back to an activity started here once the screens on top of it closed, as Android
     * would (pause, stop, restart, resume); returns the activity then shown (a new one if it
     * recreated itself).
     */
    public static Activity returnTo(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(activity);
        // Each lifecycle call returns the controller, so the calls chain in the order Android
        // uses.
        controller.pause().stop().restart().resume();
        idle();
        return controller.get();
    }

    /** Closes an activity started here as Android does once it finished: pause, stop, destroy. */
    public static void close(Activity activity) {
        // There is no idle here. A following advance still runs whatever was posted before the
        // close, which is what the back-on-splash test checks against.
        CONTROLLERS.get(activity).pause().stop().destroy();
    }

    /** Recreates an activity started here, as a rotation does; returns the new one. */
    public static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(activity);
        // The old activity stays as a key. The new one is added so later calls with it find the
        // same controller.
        controller.recreate();
        idle();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Taps the activity's view with this id, and lets the main looper run what the tap posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward and runs whatever comes due. For example, advance(2000) runs
     * a post delayed by up to 2000 ms.
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds: background (Rx io) work delivers on it. */
    public static void waitFor(Callable<Boolean> condition) {
        // Uses a wall-clock deadline of 10 seconds, because the io threads run in real time while
        // the looper clock does not.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Timed out waiting");
                }
                // Sleeping gives the io threads time to finish. idle then runs the main-thread
                // deliveries they posted.
                Thread.sleep(20);
                idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the activity shows on screen. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The message of the snackbar that the activity shows, read off its own view whatever its slide-in reached. */
    public static String snackbar(Activity activity) {
        // Returns null when no snackbar view is in the activity.
        TextView message = (TextView) activity.findViewById(R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Gives the class name plus the visible texts, a one-line picture of the screen for failure
     * messages.
     */
    public static String screen(Activity activity) {
        return activity.getClass().getSimpleName() + ": " + texts(activity);
    }

    private static void collect(View view, List<String> texts) {
        // Skips a view that is hidden or has no visible rectangle on screen, along with all its
        // children, so texts lists only what a user could read.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
