package com.melvizo.youtubekids.settings;

import java.io.Serializable;

/**
 * Told by TimerSettingsFragment, which gets it in its arguments, that a timer was set.
 */
public interface ITimerSettingsNavigationView extends Serializable {

    void onTimerSet(int progress);
}
