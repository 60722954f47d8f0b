/*
 * Contract the presenter drives the passcode screen through; titles and messages arrive as string
 * resource IDs for the view to resolve.
 */
package com.melvizo.youtubekids.passcode.ui;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

public interface IPasscodeView {

    void showPasscodeValid();

    void showErrorMessage(@StringRes int messageRes);

    void showPasscodeSequence(@Nullable String sequence);

    void setPasscodeTitle(@StringRes int titleRes);

    void setCanCreatePassword(boolean canCreatePassword);

    void setCanDismmiss(boolean canDismiss);

    void clearPasscode();

    void dismissView();
}
