/*
 * Tests the parent's timer end to end under Robolectric: choosing and updating a duration on the
 * timer screen, the countdown bar on the videos and player screens, and the lock screen that
 * appears when time runs out. A TimerManager built on the application reads the same stored timer
 * that the app's screens write, so tests seed it before launch and check it after each UI action.
 * setUp swaps RxJava's computation scheduler for the TestScheduler before each test, and tearDown
 * puts back the defaults. Screens are reached as a user reaches them: launch, settings button, a
 * four-digit pin, then the menu's timer button.
 */
package com.melvizo.youtubekids.security;

import static com.melvizo.youtubekids.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvizo.youtubekids.AppRunner;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.settings.TimerSettingsActivity;
import com.melvizo.youtubekids.settings.UnlockSettingsActivity;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.video.VideosActivity;
import com.melvizo.youtubekids.video.player.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The parent's timer and the lock screen. The timer's time left is read from the wall clock
 * (TimerManager: new Date()), which Robolectric does not move: a timer is stored as started in the
 * past instead. Its one-second ticks (Rx interval on the computation scheduler) follow {@link #ticks}.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /**
     * One minute in milliseconds, the unit of the timer's start time, its duration and the bar's
     * progress.
     */
    private static final long MINUTE = 60000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the schedulers hook set in setUp and by the tick loops, which advance it one
     * second at a time.
     */
    private final TestScheduler ticks = new TestScheduler();
    private TimerManager timer;

    @Before
    public void setUp() {
        AppRunner.backend();
        // Marks onboarding done so that a launch goes straight to the videos screen.
        SharedPrefUtils.putBoolean(app, "HAS_DONE_ONBOARDING", true);
        timer = new TimerManager(app);
        // RxJavaPlugins accepts only one schedulers hook, so it is reset before registering.
        // Schedulers.reset then drops the computation scheduler it had already built, so the
        // hook's TestScheduler is used from here on.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
            @Override
            public Scheduler getComputationScheduler() {
                return ticks;
            }
        });
        Schedulers.reset();
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so that the TestScheduler does not carry over into tests
        // run later in the same JVM.
        RxJavaPlugins.getInstance().reset();
        Schedulers.reset();
    }

    /**
     * Launches, lets two seconds pass, and requires the videos screen as the started activity.
     */
    private static Activity videos() {
        AppRunner.launch();
        AppRunner.advance(2000);
        Activity videos = AppRunner.next();
        assertTrue(videos instanceof VideosActivity);
        return videos;
    }

    /** Settings button, passcode (none saved: any four numbers do), timer button of the parent menu. */
    private static Activity openTimer(Activity videos) {
        // Two seconds pass after the unlock screen starts and again after the pin is typed, before
        // the menu's timer button is tapped.
        videos.findViewById(R.id.settings_btn).performClick();
        Activity unlock = AppRunner.next();
        assertTrue(unlock instanceof UnlockSettingsActivity);
        AppRunner.advance(2000);
        ((EditText) unlock.findViewById(R.id.pin)).setText("1234");
        AppRunner.advance(2000);
        unlock.findViewById(R.id.timer_fab).performClick();
        Activity timer = AppRunner.next();
        assertTrue(timer instanceof TimerSettingsActivity);
        return timer;
    }

    /**
     * Joins the number and the unit label, e.g. "45 minutes" or "1 minute".
     */
    private static String shown(Activity timer) {
        return ((TextView) timer.findViewById(R.id.seekbar_value)).getText() + " "
                + ((TextView) timer.findViewById(R.id.seekbar_label)).getText();
    }

    /** Ticks the timer's seconds until the bar shows the time left. */
    private void tick(ProgressBar bar) {
        // The time left is read before any tick. Ticks repeat until the bar is at or below that
        // reading, and the check after the loop, made against a later and so smaller time left,
        // pins the bar between the two readings.
        long left = timer.getRemainingTime();
        AppRunner.waitFor(() -> {
            ticks.advanceTimeBy(1, TimeUnit.SECONDS);
            AppRunner.idle();
            return bar.getProgress() <= left;
        });
        assertTrue(bar.getProgress() >= timer.getRemainingTime());
    }

    /** A second passes on the wall clock (the timer is stored as started a second earlier): the bar counts it down. */
    private void countsDown(ProgressBar bar) {
        tick(bar);
        int before = bar.getProgress();
        // Moving the stored start one second back takes 1000 ms off the time left, and the next
        // ticks must carry that to the bar: from 540000 it has to fall to 539000 or lower.
        timer.setTimer(timer.getTimerStartTime() - 1000, timer.getTimerDuration());
        tick(bar);
        assertTrue(before - bar.getProgress() >= 1000);
    }

    @Test
    public void timerButtonChoosesSetsUpdatesAndStopsTheTimer() {
        Activity videos = videos();
        Activity screen = openTimer(videos);
        SeekBar bar = (SeekBar) screen.findViewById(R.id.seekBar);
        // A new timer starts at 45 minutes.
        assertEquals("45 minutes", shown(screen));
        // The shown minutes are the progress plus one: progress 0 shows "1 minute", 29 shows 30
        // and 119 shows 120. The decrease button at 0 and the increase button at 119 leave the
        // value as it was, keeping the range at 1 to 120.
        bar.setProgress(0);
        click(screen, R.id.decrease_timer_value);
        assertEquals("1 minute", shown(screen));
        click(screen, R.id.increase_timer_value);
        assertEquals("2 minutes", shown(screen));
        bar.setProgress(119);
        click(screen, R.id.increase_timer_value);
        assertEquals("120 minutes", shown(screen));
        bar.setProgress(29);
        // Setting starts the timer at once: the stored start must lie within the last minute of
        // the wall clock, and the videos screen shows the bar on return.
        click(screen, R.id.set_timer_button);
        assertTrue(screen.isFinishing());
        assertEquals(30 * MINUTE, timer.getTimerDuration());
        assertTrue(System.currentTimeMillis() - timer.getTimerStartTime() < MINUTE);
        videos = AppRunner.returnTo(videos);
        assertTrue(videos.findViewById(R.id.timer_progress_bar).isShown());

        // Reopened while a timer runs, the screen shows the timer as active with its duration, and
        // its update button starts disabled; the bar is touched before 10 minutes is chosen.
        screen = openTimer(videos);
        assertEquals(screen.getString(R.string.timer_is_active_lbl), ((TextView) screen.findViewById(R.id.title)).getText());
        assertEquals("30 minutes", shown(screen));
        Button update = (Button) screen.findViewById(R.id.set_timer_button);
        assertEquals(screen.getString(R.string.action_update_timer), update.getText());
        assertFalse(update.isEnabled());
        bar = (SeekBar) screen.findViewById(R.id.seekBar);
        drag(bar);
        bar.setProgress(9);
        click(screen, R.id.set_timer_button);
        assertTrue(screen.isFinishing());
        assertEquals(10 * MINUTE, timer.getTimerDuration());

        screen = openTimer(AppRunner.returnTo(videos));
        assertEquals("10 minutes", shown(screen));
        // Stopping clears the stored timer, hides the stop button and puts back the set label.
        click(screen, R.id.stop_timer_button);
        assertFalse(timer.isTimerSet());
        assertFalse(screen.findViewById(R.id.stop_timer_button).isShown());
        assertEquals(screen.getString(R.string.action_set_timer), ((Button) screen.findViewById(R.id.set_timer_button)).getText());
    }

    /**
     * A down and an up at the bar's center with no movement, the touch a finger tap gives.
     */
    private static void drag(View bar) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
    }

    @Test
    public void runningTimerCountsDownOnVideosAndPlayerAndShowsTheTimeLeft() {
        // A saved playlist holding channel 2 gives the videos screen videos to open later.
        PlaylistManager playlist = new PlaylistManager(app);
        playlist.getPlaylist().addChannel(2);
        playlist.savePlaylist();
        // Started one minute ago for ten, so about nine minutes are left when the screen opens;
        // the bar's max is the full duration in milliseconds.
        timer.setTimer(System.currentTimeMillis() - MINUTE, 10 * MINUTE);
        Activity videos = videos();
        ProgressBar bar = (ProgressBar) videos.findViewById(R.id.timer_progress_bar);
        assertTrue(bar.isShown());
        assertEquals(10 * MINUTE, bar.getMax());
        countsDown(bar);

        // Tapping the bar opens a popup with the time left as mm:ss. After countsDown about 8:59
        // remain, and the pattern accepts 07 as well as 08 for the minutes.
        bar.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String left = ((TextView) popup.getContentView().findViewById(R.id.layout_popup_timer_text)).getText().toString();
        assertTrue(left, left.matches("0[78]:\\d\\d"));
        // Five seconds of scheduler time close the popup again.
        AppRunner.advance(5000);
        assertFalse(popup.isShowing());

        final RecyclerView list = (RecyclerView) videos.findViewById(R.id.video_list);
        // Waits until the first card is laid out and bound before tapping it.
        AppRunner.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title) != null);
        list.getChildAt(0).findViewById(R.id.card).performClick();
        Activity player = AppRunner.next();
        assertTrue(player instanceof VideoPlayerActivity);
        bar = (ProgressBar) player.findViewById(R.id.timer_progress_bar);
        assertTrue(bar.isShown());
        // The player screen has its own bar, moved by the same ticks.
        countsDown(bar);
    }

    @Test
    public void timeUpLocksTheAppUntilTheRightPasscode() {
        // The first setting leaves time on the clock so the videos screen opens as usual. The
        // second dates the start a full duration back, leaving no time, and the ticks then run
        // until the app starts another activity.
        timer.setTimer(System.currentTimeMillis() - MINUTE, 10 * MINUTE);
        Activity videos = videos();
        timer.setTimer(System.currentTimeMillis() - 10 * MINUTE, 10 * MINUTE);
        AppRunner.waitFor(() -> {
            ticks.advanceTimeBy(1, TimeUnit.SECONDS);
            AppRunner.idle();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Activity locked = AppRunner.next();
        assertTrue(locked instanceof LockedActivity);
        // Back is ignored: the lock screen does not finish.
        locked.onBackPressed();
        assertFalse(locked.isFinishing());

        // no passcode saved (as after onboarding): the numbers shown are the code
        click(locked, R.id.unlock_button);
        assertTrue(AppRunner.screen(locked), AppRunner.texts(locked).contains(locked.getString(R.string.no_passcode_title)));
        assertFalse(locked.findViewById(R.id.set_new_passcode).isShown());
        List<String> names = new ArrayList<>();
        // Digit names come from the app's string resources, so they match the spelled sequence in
        // the app's language; a name's index in the list is its digit.
        for (int id : new int[] {R.string.zero, R.string.one, R.string.two, R.string.three, R.string.four,
                R.string.five, R.string.six, R.string.seven, R.string.eight, R.string.nine}) {
            names.add(locked.getString(id));
        }
        String code = "", wrong = "";
        for (String name : ((TextView) locked.findViewById(R.id.passcode_sequence)).getText().toString().split(", ")) {
            code += names.indexOf(name);
            // Each wrong digit is the right one plus one, modulo 10, so every position differs:
            // "3907" gives "4018".
            wrong += (names.indexOf(name) + 1) % 10;
        }
        type(locked, wrong);
        assertEquals(locked.getString(R.string.err_settings_invalid_passcode), AppRunner.snackbar(locked));
        assertFalse(locked.isFinishing());
        assertTrue(timer.isTimerSet());

        // Four erases clear the wrong entry before the right code is typed.
        for (int i = 0; i < 4; i++) {
            click(locked, R.id.erase_button);
        }
        // The right code finishes the lock screen, clears the timer and removes the bar from the
        // videos screen.
        type(locked, code);
        assertTrue(locked.isFinishing());
        assertFalse(timer.isTimerSet());
        assertFalse(AppRunner.returnTo(videos).findViewById(R.id.timer_progress_bar).isShown());
    }

    /** Taps the keys of the pin pad. */
    private static void type(Activity activity, String code) {
        GridView pad = (GridView) activity.findViewById(R.id.pin_pad_numbers);
        for (char c : code.toCharArray()) {
            // '1' to '9' map to pad positions 0 to 8 and '0' to 10. One second passes once after
            // all the keys, not after each one.
            int key = c == '0' ? 10 : c - '1';
            pad.performItemClick(pad.getChildAt(key), key, key);
        }
        AppRunner.advance(1000);
    }
}
