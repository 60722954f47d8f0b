/*
 * Presenter that links a countdown kept by TimerManager to an ITimerView. initialize must run
 * before any status or update call, because those calls dereference the weak view reference.
 * checkTimerStatus refreshes the view once. startTimerUpdates repeats that work on a periodic
 * interval until pauseTimerUpdates cancels it. The remaining methods pass straight through to
 * TimerManager, so the activity can set, query and stop the timer without holding the manager
 * itself.
 */
package com.melvizo.youtubekids.video;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.security.TimerManager;
import com.melvizo.youtubekids.utils.Utils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class VideoTimerPresenter {

    @Inject
    TimerManager mTimerManager;

    /**
     * Held weakly so the presenter never keeps a destroyed activity alive; each use reads get()
     * and skips the view when it is null.
     */
    private WeakReference<ITimerView> mTimerView;
    /**
     * Null before the first start and unsubscribed after a pause; startTimerUpdates checks both
     * states before it builds a new interval.
     */
    private Subscription mTimerUpdatesSubscription;

    /**
     * Field injection happens here, so mTimerManager is usable as soon as the constructor returns.
     */
    public VideoTimerPresenter(@NonNull Context context) {
        ((YoutubeKidsApp) context.getApplicationContext()).getRepositoryComponent().inject(this);
    }

    public void initialize(@NonNull ITimerView view) {
        mTimerView = new WeakReference<>(view);
    }

    /**
     * Picks exactly one callback: hideTimer when no timer is set, onTimerExpired when the
     * remaining time is zero or less, otherwise showTimer with the duration and remaining time
     * narrowed to int.
     */
    public void checkTimerStatus() {
        boolean isTimerSet = mTimerManager.isTimerSet();
        ITimerView view = mTimerView.get();
        if (view != null) {
            if (isTimerSet) {
                long remainingTime = mTimerManager.getRemainingTime();
                if (remainingTime <= 0) {
                    view.onTimerExpired();
                } else {
                    int timerDuration = (int) mTimerManager.getTimerDuration();
                    view.showTimer(timerDuration, (int) remainingTime);
                }
            } else {
                view.hideTimer();
            }
        }
    }

    /**
     * Each tick polls TimerManager for the remaining time rather than counting ticks itself, so
     * pausing and resuming cannot drift the countdown.
     */
    public void startTimerUpdates() {
        // Guard against stacking intervals: repeated onResume calls create a new subscription only
        // when none is active.
        if (mTimerUpdatesSubscription == null || mTimerUpdatesSubscription.isUnsubscribed()) {
            mTimerUpdatesSubscription =
                    Observable.interval(1L,
                            1L,
                            Utils.adjustTimeUnit())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    checkTimerStatus();
                                }
                            })
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onCompleted() {
                                    ITimerView view = mTimerView.get();
                                    // The unsubscribed check keeps a paused subscription from
                                    // reporting expiry.
                                    if (view != null && !mTimerUpdatesSubscription.isUnsubscribed()) {
                                        view.onTimerExpired();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Long aLong) {
                                    ITimerView view = mTimerView.get();
                                    if (view != null) {
                                        long remainingTime = mTimerManager.getRemainingTime();
                                        // Order matters here: onCompleted runs while the
                                        // subscription is still active, so its isUnsubscribed
                                        // check passes and the view gets onTimerExpired. Only then
                                        // does the pause stop further ticks. Pausing first would
                                        // suppress the expiry callback.
                                        if (remainingTime <= 0) {
                                            onCompleted();
                                            pauseTimerUpdates();
                                        } else {
                                            view.updateTimer((int) remainingTime);
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * Safe to call before any start; it leaves the field set, so a later start sees isUnsubscribed
     * and subscribes again.
     */
    public void pauseTimerUpdates() {
        if (mTimerUpdatesSubscription != null) {
            mTimerUpdatesSubscription.unsubscribe();
        }
    }

    public void setTimer(@NonNull Long timerTime, @NonNull Long startTimeStamp) {
        mTimerManager.setTimer(timerTime, startTimeStamp);
    }

    public boolean isTimerSet() {
        return mTimerManager.isTimerSet();
    }

    public long getTimerRemainingTime() {
        return mTimerManager.getRemainingTime();
    }

    public void stopTimer() {
        mTimerManager.stopTimer();
    }
}
