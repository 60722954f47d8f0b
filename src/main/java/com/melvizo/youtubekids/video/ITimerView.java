/*
 * Callbacks that VideoTimerPresenter uses to show, tick, hide or expire a countdown on a view.
 */
package com.melvizo.youtubekids.video;

public interface ITimerView {

    public void showTimer(int timerDuration, int remainingTime);

    public void updateTimer(int remainingTime);

    public void hideTimer();

    public void onTimerExpired();
}
