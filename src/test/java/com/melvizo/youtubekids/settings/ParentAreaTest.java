/*
 * Tests the parent area that opens from the videos screen's settings button, under Robolectric:
 * the pin check on the unlock screen, its menu, passcode changes on the settings screen, and the
 * feedback screen's two answers. Each test marks onboarding done and may store a passcode through
 * LockManager. It then launches and enters a pin by setting the unlock field's text and letting
 * two seconds pass. The static helpers cover that path, so a test picks a menu entry by its button
 * id and gets back the activity it starts. With no passcode stored any code opens the menu, which
 * tests use with "0000".
 */
package com.melvizo.youtubekids.settings;

import static com.melvizo.youtubekids.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melvizo.youtubekids.AppRunner;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.feedback.FeedbackActivity;
import com.melvizo.youtubekids.security.LockManager;
import com.melvizo.youtubekids.settings.ui.FABMenuFragment;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.video.VideosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The parent area from the videos screen's settings button: unlock, passcode, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ParentAreaTest {

    /**
     * A name's index is its digit: indexOf("seven") is 7.
     */
    private static final List<String> NAMES = Arrays.asList(
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine");

    private Activity videos;

    @Before
    public void setUp() {
        AppRunner.backend();
        SharedPrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "HAS_DONE_ONBOARDING", true);
    }

    /**
     * Sets the code on a new manager and then stores it, before the app launches, so the unlock
     * screen checks against it.
     */
    static void saveLock(String code) {
        LockManager lock = new LockManager(RuntimeEnvironment.getApplication());
        lock.setLockCode(code);
        lock.saveLockCode();
    }

    /** Launches the app: returns the videos screen. */
    static Activity startApp() {
        AppRunner.launch();
        AppRunner.advance(2000);
        Activity videos = AppRunner.next();
        assertTrue(videos instanceof VideosActivity);
        return videos;
    }

    /** Taps the videos screen's settings button and types the code on the unlock screen. */
    static Activity unlock(Activity videos, String code) {
        // No button is pressed: text set into the pin field is checked on its own once two seconds
        // pass.
        videos.findViewById(R.id.settings_btn).performClick();
        Activity unlock = AppRunner.next();
        assertTrue(unlock instanceof UnlockSettingsActivity);
        AppRunner.advance(2000);
        ((EditText) unlock.findViewById(R.id.pin)).setText(code);
        AppRunner.advance(2000);
        return unlock;
    }

    /**
     * True only when a FABMenuFragment sits in the activity's content container; any other
     * fragment there, or none, gives false.
     */
    static boolean menuShown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof FABMenuFragment;
    }

    /** Unlocks with the code and opens the given entry of the FAB menu. */
    static Activity fromMenu(Activity videos, String code, int fab) {
        // Picking a menu entry finishes the unlock screen and starts the entry's activity, which
        // AppRunner.next returns.
        Activity unlock = unlock(videos, code);
        assertTrue(menuShown(unlock));
        click(unlock, fab);
        assertTrue(unlock.isFinishing());
        return AppRunner.next();
    }

    static String title(Activity settings) {
        return ((TextView) settings.findViewById(R.id.passcode_area_title)).getText().toString();
    }

    /**
     * '1' to '9' map to pad positions 0 to 8 and '0' to 10; idling after each key lets the pad act
     * on it before the next.
     */
    static void keypad(Activity settings, String digits) {
        GridView keypad = (GridView) settings.findViewById(R.id.pin_pad_numbers);
        for (char digit : digits.toCharArray()) {
            int key = digit == '0' ? 10 : digit - '1';
            keypad.performItemClick(keypad.getChildAt(key), key, key);
            AppRunner.idle();
        }
    }

    @Test
    public void unlockChecksTheCodeThenOpensTheMenuWhichBackCloses() {
        saveLock("1234");
        videos = startApp();
        Activity unlock = unlock(videos, "4321");
        EditText pin = (EditText) unlock.findViewById(R.id.pin);
        // A wrong code sets an error on the field and clears its text, and the menu stays closed.
        assertEquals(unlock.getString(R.string.settings_err_wrong_passcode), pin.getError());
        assertEquals("", pin.getText().toString());
        assertFalse(menuShown(unlock));

        pin.setText("1234");
        AppRunner.advance(2000);
        assertTrue(menuShown(unlock));
        assertTrue(AppRunner.texts(unlock).contains(unlock.getString(R.string.title_settings)));

        // Back closes the menu and, with it, the unlock screen.
        unlock.onBackPressed();
        AppRunner.advance(2000);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void changePasscodeAsksTheOldThenTheNewTwice() {
        saveLock("1234");
        videos = startApp();
        Activity settings = fromMenu(videos, "1234", R.id.settings_fab);
        // Changing a stored code asks for the old one first. "1235" fails; one erase and then "4"
        // make "1234", which is accepted.
        click(settings, R.id.passcode_settings_row);
        assertEquals(settings.getString(R.string.settings_enter_old_code), title(settings));
        keypad(settings, "1235");
        assertEquals(settings.getString(R.string.err_settings_invalid_passcode), AppRunner.snackbar(settings));
        click(settings, R.id.erase_button);
        keypad(settings, "4");
        assertEquals(settings.getString(R.string.settings_enter_new_code), title(settings));
        // The new code is asked for twice. The mismatched "5679" keeps the confirm step, and
        // erasing its last digit and typing "8" matches "5678", which is saved, and the settings
        // rows come back.
        keypad(settings, "5678");
        assertEquals(settings.getString(R.string.settings_confirm_code), title(settings));
        keypad(settings, "5679");
        assertEquals(settings.getString(R.string.settings_confirm_code), title(settings));
        click(settings, R.id.erase_button);
        keypad(settings, "8");
        assertTrue(settings.findViewById(R.id.passcode_settings_row).isShown());
        settings.finish();

        // Only the new code opens the menu now.
        assertFalse(menuShown(unlock(videos, "1234")));
        assertTrue(menuShown(unlock(videos, "5678")));
    }

    @Test
    public void backOutOfANewPasscodeKeepsTheStoredRule() {
        videos = startApp();
        Activity settings = fromMenu(videos, "0000", R.id.settings_fab);
        click(settings, R.id.passcode_settings_row);
        // With no code stored, the passcode row opens a page marked as having none, with a spelled
        // sequence that is typed before a new code.
        assertEquals(settings.getString(R.string.no_passcode_title), title(settings));
        StringBuilder spelled = new StringBuilder();
        // Spelled names are joined back into digits: "three, nine, ..." gives "39...".
        for (String name : ((TextView) settings.findViewById(R.id.passcode_sequence)).getText().toString().split(",")) {
            spelled.append(NAMES.indexOf(name.trim()));
        }
        keypad(settings, spelled.toString());
        keypad(settings, "5678");
        assertEquals(settings.getString(R.string.settings_confirm_code), title(settings));
        // Back at the confirm step leaves without saving the new code.
        settings.onBackPressed();
        AppRunner.idle();
        settings.finish();

        // no passcode was saved: any code unlocks, not only the unconfirmed one
        assertTrue(menuShown(unlock(videos, "1111")));
    }

    @Test
    public void feedbackRatesOnTheStoreOrApologises() {
        videos = startApp();
        Activity feedback = fromMenu(videos, "0000", R.id.feedback_fab);
        assertTrue(feedback instanceof FeedbackActivity);
        click(feedback, R.id.unhappy_view);
        // The unhappy answer shows a toast and closes the feedback screen.
        assertEquals("Sorry to hear that. We will keep making the app better!",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(feedback.isFinishing());

        // no store app: the https page; then with a store app: market://
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answer("https");
        assertEquals("https://play.google.com/store/apps/details?id=sa.com.stc.Tuby", rate());
        answer("market");
        assertEquals("market://details?id=sa.com.stc.Tuby", rate());
    }

    private static void answer(String scheme) {
        // Registers an activity that answers ACTION_VIEW for one scheme; CATEGORY_DEFAULT is
        // needed because an implicit startActivity only matches filters that include it.
        ComponentName app = new ComponentName("app." + scheme, "app." + scheme + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(app);
        packages.addIntentFilterForActivity(app, filter);
    }

    /** Happy, then OK in the rating dialog: returns the page that is opened. */
    private String rate() {
        // Each rating goes through the unlock screen again, because the feedback screen finishes
        // after every answer.
        Activity feedback = fromMenu(videos, "0000", R.id.feedback_fab);
        click(feedback, R.id.happy_view);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(feedback.getString(R.string.dialog_rating_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK in the rating dialog closes the feedback screen and starts a view intent, whose data
        // string is the link opened.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        assertTrue(feedback.isFinishing());
        // getNextStartedActivity also takes the intent off Robolectric's queue of started
        // activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }
}
