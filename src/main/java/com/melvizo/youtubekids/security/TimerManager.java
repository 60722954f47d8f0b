/*
 * Persists a countdown as a start timestamp and a duration in private preferences and computes the
 * time left. A start value of 0 means no timer is set; stopTimer writes that value and isTimerSet
 * checks for it. Writes use apply, so they reach disk asynchronously.
 */
package com.melvizo.youtubekids.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.Date;

public class TimerManager {

    public static final String APP_TIMER_SETTINGS = "APP_TIMER_SETTINGS";
    public static final String TIMER_START = "TIMER_START";
    public static final String TIMER_DURATION = "TIMER_DURATION";
    private SharedPreferences mPreferences;

    public TimerManager(@NonNull Context context) {
        mPreferences = context.getSharedPreferences(APP_TIMER_SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * timerStart should be epoch milliseconds, because getRemainingTime subtracts it from
     * Date.getTime().
     */
    public void setTimer(@NonNull Long timerStart, @NonNull Long timerDuration) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(TIMER_START, timerStart);
        editor.putLong(TIMER_DURATION, timerDuration);
        editor.apply();
    }

    public void stopTimer() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(TIMER_START, 0L);
        editor.putLong(TIMER_DURATION, 0L);
        editor.apply();
    }

    public boolean isTimerSet() {
        return mPreferences.getLong(TIMER_START, 0L) != 0;
    }

    public long getTimerStartTime(){
        return mPreferences.getLong(TIMER_START, 0L);
    }

    public long getTimerDuration(){
        return mPreferences.getLong(TIMER_DURATION, 0L);
    }

    /**
     * Remaining time is the duration minus the elapsed time; for example, start 1000, duration
     * 60000 and now 31000 give 30000. The result turns negative once the timer has expired, and
     * with no timer set it equals minus the current time.
     */
    public long getRemainingTime(){
        long timerStart = mPreferences.getLong(TIMER_START, 0L);
        long timerDuration = mPreferences.getLong(TIMER_DURATION, 0L);
        long now = new Date().getTime();
        return timerDuration-(now-timerStart);
    }
}
