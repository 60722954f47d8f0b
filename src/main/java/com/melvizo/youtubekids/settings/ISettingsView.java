package com.melvizo.youtubekids.settings;

/**
 * Interface to implement the contract between the settings views and {@link SettingsPresenter}.
 */
public interface ISettingsView {

    void onPasscodeValidated();

    void onPasscodeValidationFailed();

    void onPasscodeChanged();

    void onPasscodeChangeFailed();
}
