package com.melvizo.youtubekids.settings;

import java.io.Serializable;

/**
 * Navigation from the settings rows; handed to SettingsFragment in its arguments.
 */
public interface ISettingsNavigationView extends Serializable {

    void onOpenVideoSettings();

    void onOpenChangePasscode();

    void onOpenTermsAndConditions();

    void onThemeChanged();
}
