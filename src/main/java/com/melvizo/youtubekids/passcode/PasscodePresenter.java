/*
 * Runs the passcode screen's flow as a small state machine. configure picks a mode, sets up the
 * view's title, sequence text and buttons, and records the mode in mPresentedType; validateCode
 * then routes each entered PIN by that mode. Every entry is first passed through pinTranslator.
 * With no lock code saved, checks compare against a generated sequence shown on screen; otherwise
 * they go to LockManager. Creating a code runs start-new, then new password (setLockCode), then
 * confirmation (saveLockCode on a match), and each step reconfigures the view, so configure must
 * run before validateCode or flowFinished.
 */
package com.melvizo.youtubekids.passcode;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.passcode.ui.IPasscodeView;
import com.melvizo.youtubekids.passcode.util.PasscodeGenerator;
import com.melvizo.youtubekids.passcode.util.PinTranslator;
import com.melvizo.youtubekids.security.LockManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

public class PasscodePresenter {

    /**
     * Screen modes. The first three are public entry points; the shown code reaches the three
     * package-private ones only through the presenter's own transitions.
     */
    public static final int PASSCODE_PRESENTER_TYPE_ONBOARD = 0;
    public static final int PASSCODE_PRESENTER_TYPE_PASSWORD = 1;
    public static final int PASSCODE_PRESENTER_TYPE_START_NEW_PASSWORD = 2;
    static final int PASSCODE_PRESENTER_TYPE_NEW_PASSWORD = 3;
    static final int PASSCODE_PRESENTER_TYPE_PASSWORD_CONFIRMATION = 4;
    static final int PASSCODE_PRESENTER_TYPE_CUSTOM_PASSWORD = 5;
    /**
     * Filled by the inject call in the constructor and null before it runs.
     */
    @Inject
    PasscodeGenerator mPasscodeGenerator;
    @Inject
    LockManager mLockManager;
    @Inject
    PinTranslator pinTranslator;
    /**
     * Sequence the user is asked to type; null until refreshPasscode first runs, so sequence
     * checks fail before then.
     */
    private PasscodeGenerator.PasscodeSequence mPasscode;
    /**
     * Mode actually applied by the last configure call, after any redirect; 0, the onboard mode,
     * before configure has run.
     */
    private int mPresentedType;

    public PasscodePresenter(Context ctx) {
        ((YoutubeKidsApp) ctx.getApplicationContext())
                .getRepositoryComponent()
                .inject(this);
    }

    /**
     * Storing the sequence and showing its display form together keeps what the user sees in step
     * with what isCodeValid(code, mPasscode) checks.
     */
    public void refreshPasscode(@NonNull IPasscodeView displayView) {
        mPasscode = mPasscodeGenerator.generateSequence();
        displayView.showPasscodeSequence(mPasscode.getDisplaySequence());
    }

    @SuppressWarnings("ConstantConditions")
    public void configure(@PasscodePresenterType int displayType,
                          @NonNull IPasscodeView displayView) {

        // With a lock code saved, the plain password mode becomes CUSTOM_PASSWORD, so the view
        // shows the enter-old-code title, no sequence and no set-password button, and
        // mPresentedType ends up as 5.
        if (mLockManager.isLockCodeSaved() && displayType == PASSCODE_PRESENTER_TYPE_PASSWORD) {
            configure(PASSCODE_PRESENTER_TYPE_CUSTOM_PASSWORD, displayView);
            return;
        }

        // Clears digits left from the previous step, since each transition reuses the same PIN
        // field.
        displayView.clearPasscode();

        // Configure title
        switch (displayType) {
            case PASSCODE_PRESENTER_TYPE_ONBOARD:
            case PASSCODE_PRESENTER_TYPE_PASSWORD:
                displayView.setPasscodeTitle(R.string.no_passcode_title);
                break;
            case PASSCODE_PRESENTER_TYPE_START_NEW_PASSWORD:
                if (mLockManager.isLockCodeSaved()) {
                    displayView.setPasscodeTitle(R.string.settings_enter_old_code);
                } else {
                    displayView.setPasscodeTitle(R.string.no_passcode_title);
                }
                break;
            case PASSCODE_PRESENTER_TYPE_PASSWORD_CONFIRMATION:
                displayView.setPasscodeTitle(R.string.settings_confirm_code);
                break;
            case PASSCODE_PRESENTER_TYPE_NEW_PASSWORD:
                displayView.setPasscodeTitle(R.string.settings_enter_new_code);
                break;
            case PASSCODE_PRESENTER_TYPE_CUSTOM_PASSWORD:
                displayView.setPasscodeTitle(R.string.settings_enter_old_code);
                break;
        }

        // generate a sequence for the onboarding, password and new password flows when no lock code is saved
        if ((displayType == PASSCODE_PRESENTER_TYPE_ONBOARD ||
                displayType == PASSCODE_PRESENTER_TYPE_START_NEW_PASSWORD ||
                displayType == PASSCODE_PRESENTER_TYPE_PASSWORD) &&
                !mLockManager.isLockCodeSaved()) {
            // A new sequence is generated on every configure into these modes, so re-entering a
            // mode invalidates the old one.
            refreshPasscode(displayView);
        } else {
            // Passing null blanks the sequence text in modes that check against a lock code
            // instead.
            displayView.showPasscodeSequence(null);
        }

        // Only the unredirected password mode offers creating a code, which by the redirect above
        // means only when no lock code is saved.
        displayView.setCanCreatePassword(displayType == PASSCODE_PRESENTER_TYPE_PASSWORD);
        // Onboarding is the only mode the user cannot dismiss.
        displayView.setCanDismmiss(displayType != PASSCODE_PRESENTER_TYPE_ONBOARD);

        // Recorded last; when the redirect recursed, the inner call has already stored
        // CUSTOM_PASSWORD and this line is never reached in the outer call.
        mPresentedType = displayType;
    }

    /**
     * Asks LockManager to reset the lock code before telling the view to close.
     */
    public void resetFlow(@NonNull IPasscodeView displayView) {
        mLockManager.resetLockCode();
        displayView.dismissView();
    }

    /**
     * Restarts at the start-new mode; its title depends on whether a lock code already exists.
     */
    public void createPassword(@NonNull IPasscodeView displayView) {
        configure(PASSCODE_PRESENTER_TYPE_START_NEW_PASSWORD, displayView);
    }

    public void validateCode(@NonNull CharSequence code, IPasscodeView displayView) {
        // All checks below see only the translated form, never the raw input.
        code = pinTranslator.translate(code.toString());
        // Confirmation and custom-password entries share validateLockCode; in confirmation it
        // compares against the code setNewPassword just handed to LockManager.
        switch (mPresentedType) {
            case PASSCODE_PRESENTER_TYPE_ONBOARD:
            case PASSCODE_PRESENTER_TYPE_PASSWORD:
                validateSequence(code, displayView);
                break;
            case PASSCODE_PRESENTER_TYPE_START_NEW_PASSWORD:
                validateStartNewPassword(code, displayView);
                break;
            case PASSCODE_PRESENTER_TYPE_NEW_PASSWORD:
                setNewPassword(code, displayView);
                break;
            case PASSCODE_PRESENTER_TYPE_PASSWORD_CONFIRMATION:
                validateLockCode(code, displayView);
                break;
            case PASSCODE_PRESENTER_TYPE_CUSTOM_PASSWORD:
                validateLockCode(code, displayView);
                break;
        }
    }

    /**
     * Used by the fragment's isStepCompleted. Only the onboard and password modes can report true;
     * every other mode, including CUSTOM_PASSWORD after the redirect, returns false.
     */
    public boolean flowFinished(@NonNull CharSequence code) {
        code = pinTranslator.translate(code.toString());
        if (mPresentedType == PASSCODE_PRESENTER_TYPE_ONBOARD ||
                mPresentedType == PASSCODE_PRESENTER_TYPE_PASSWORD) {
            if (mLockManager.isLockCodeSaved()) {
                // if there is a password, the onboarding verifies against it, not the generated sequence
                return isCodeValid(code);
            }

            return isCodeValid(code, mPasscode);
        } else {
            return false;
        }
    }

    /**
     * A null sequence always fails, so an entry typed before any sequence was generated is
     * rejected.
     */
    private boolean isCodeValid(@NonNull CharSequence code, PasscodeGenerator.PasscodeSequence sequence) {
        // no sequence is generated while a lock code is saved
        return sequence != null && sequence.checkNumericSequence(code.toString());
    }

    private boolean isCodeValid(@NonNull CharSequence code) {
        return mLockManager.isLockCodeValid(code.toString());
    }

    //region Private Methods

    private void setNewPassword(@NonNull CharSequence code, IPasscodeView displayView) {
        // Hands the new code to LockManager, then asks for it again; the confirmation step's
        // validateLockCode calls saveLockCode only when the second entry matches.
        mLockManager.setLockCode(code.toString());
        configure(PASSCODE_PRESENTER_TYPE_PASSWORD_CONFIRMATION, displayView);
    }

    private void validateStartNewPassword(@NonNull CharSequence code, IPasscodeView displayView) {

        // An existing lock code is accepted first; otherwise the generated sequence is tried.
        if (mLockManager.isLockCodeSaved() && isCodeValid(code)) {
            configure(PASSCODE_PRESENTER_TYPE_NEW_PASSWORD, displayView);
            return;
        }

        if (isCodeValid(code, mPasscode)) {
            configure(PASSCODE_PRESENTER_TYPE_NEW_PASSWORD, displayView);
            return;
        }

        // If neither of those, show an error
        displayView.showErrorMessage(R.string.err_settings_invalid_passcode);
    }

    /**
     * saveLockCode runs only on a match, before the view is told the code is valid.
     */
    private void validateLockCode(@NonNull CharSequence code, IPasscodeView displayView) {
        if (isCodeValid(code)) {
            mLockManager.saveLockCode();
            displayView.showPasscodeValid();
        } else {
            displayView.showErrorMessage(R.string.err_settings_invalid_passcode);
        }
    }

    /**
     * Onboard and password modes without a saved code accept only the generated sequence.
     */
    private void validateSequence(@NonNull CharSequence code, IPasscodeView displayView) {
        if (isCodeValid(code, mPasscode)) {
            displayView.showPasscodeValid();
        } else {
            displayView.showErrorMessage(R.string.err_settings_invalid_passcode);
        }
    }

    /**
     * Source-only lint annotation limiting the int mode parameters to these six constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PASSCODE_PRESENTER_TYPE_ONBOARD, PASSCODE_PRESENTER_TYPE_START_NEW_PASSWORD, PASSCODE_PRESENTER_TYPE_PASSWORD,
            PASSCODE_PRESENTER_TYPE_NEW_PASSWORD, PASSCODE_PRESENTER_TYPE_PASSWORD_CONFIRMATION, PASSCODE_PRESENTER_TYPE_CUSTOM_PASSWORD})
    public @interface PasscodePresenterType {
    }

    //endregion
}
