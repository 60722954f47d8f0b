/*
 * Robolectric tests that drive the app from its start through the parent-area menu into the
 * settings screen and check what its rows do. The theme switch restarts settings in the other
 * theme, the language rows restart through the splash screen in the chosen locale, the terms row
 * opens the PDF of the current language, and the video settings editor rewrites the stored
 * playlist. Each test gets its backend and onboarding flag from setUp, then chains the
 * ParentAreaTest helpers startApp and fromMenu to reach settings with a passcode. The helpers
 * below read theme colors, layout direction and editor rows, and advance the clock after clicks so
 * later reads see the settled screen.
 */
package com.melvizo.youtubekids.settings;

import static com.melvizo.youtubekids.AppRunner.click;
import static com.melvizo.youtubekids.settings.ParentAreaTest.fromMenu;
import static com.melvizo.youtubekids.settings.ParentAreaTest.keypad;
import static com.melvizo.youtubekids.settings.ParentAreaTest.startApp;
import static com.melvizo.youtubekids.settings.ParentAreaTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.melvizo.backend.BackendServer;
import com.melvizo.youtubekids.AppRunner;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.ChannelToggleButton;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.playlist.ui.PlaylistConfiguratorFragment;
import com.melvizo.youtubekids.splashscreen.SplashScreenActivity;
import com.melvizo.youtubekids.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** The settings screen, opened from the FAB menu of the unlock screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs before every test so the backend from AppRunner.backend is in place and the onboarding
     * flag is already stored when startApp launches the app.
     */
    @Before
    public void setUp() {
        AppRunner.backend();
        SharedPrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "HAS_DONE_ONBOARDING", true);
    }

    /**
     * Resolves colorPrimary through the activity's theme with references followed and returns the
     * resource id it points at, so tests compare it with R.color ids such as stc_primary, not with
     * color values.
     */
    private static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.resourceId;
    }

    /**
     * Clicks the terms row and returns the asset name its PDF view loaded, e.g. Terms_EN.pdf; the
     * screen is left on the terms page, so a caller presses back to reach the rows again.
     */
    private static String pdf(Activity settings) {
        click(settings, R.id.terms_conditions_row);
        return ((PDFView) settings.findViewById(R.id.fragment_tc_pdfview)).getAssetName();
    }

    /**
     * Reads the decor view's layout direction, which is View.LAYOUT_DIRECTION_RTL once the Arabic
     * locale is applied.
     */
    private static int direction(Activity activity) {
        return activity.getWindow().getDecorView().getLayoutDirection();
    }

    /**
     * The switch stores IS_USING_STC_THEME as false and finishes settings; the next activity is a
     * new SettingsActivity with youtube_primary, and returning to the videos screen gives a new
     * instance, not the old one, in that theme too.
     */
    @Test
    public void themeSwitchBringsTheAppBackInTheOtherTheme() {
        Activity videos = startApp();
        assertEquals(R.color.stc_primary, primaryColor(videos));
        Activity settings = fromMenu(videos, "0000", R.id.settings_fab);
        AppRunner.advance(1000);
        click(settings, R.id.theme_switch);
        // A fresh SettingsManager reads the stored value with true as the default, so this passes
        // only if false was actually written.
        assertFalse(new SettingsManager(settings).getBooleanSetting("IS_USING_STC_THEME", true));
        assertTrue(settings.isFinishing());

        Activity again = AppRunner.next();
        assertTrue(again instanceof SettingsActivity);
        assertEquals(R.color.youtube_primary, primaryColor(again));
        again.finish();
        Activity shown = AppRunner.returnTo(videos);
        assertNotSame(videos, shown);
        assertEquals(R.color.youtube_primary, primaryColor(shown));
    }

    /**
     * The lock 1234 saved here is the code entered each time. Picking Arabic stores "ar" and
     * restarts through the splash; after 2000 ms the videos screen is right to left, and settings
     * reopened from it is too.
     */
    @Test
    public void languageRowsRestartTheAppArabicRightToLeftWithArabicDigits() {
        ParentAreaTest.saveLock("1234");
        Activity settings = fromMenu(startApp(), "1234", R.id.settings_fab);
        click(settings, R.id.arabic_row);
        assertEquals("ar", SharedPrefUtils.getLocalePref(settings));
        assertTrue(AppRunner.next() instanceof SplashScreenActivity);
        AppRunner.advance(2000);
        Activity videos = AppRunner.next();
        assertEquals(View.LAYOUT_DIRECTION_RTL, direction(videos));

        settings = fromMenu(videos, "1234", R.id.settings_fab);
        assertEquals(View.LAYOUT_DIRECTION_RTL, direction(settings));
        click(settings, R.id.passcode_settings_row);
        GridView keys = (GridView) settings.findViewById(R.id.pin_pad_numbers);
        // The first pin pad key shows the Arabic-Indic digit one, so the keypad digits follow the
        // locale.
        assertEquals("\u0661", ((TextView) keys.getChildAt(0).findViewById(R.id.keypad_number)).getText().toString());
        // Entering the current code 1234 moves the pad on to ask for the new code.
        keypad(settings, "1234");
        assertEquals(settings.getString(R.string.settings_enter_new_code), title(settings));
        // Back and idle return to the settings rows, so the terms row can be clicked and its PDF
        // checked as Terms_AR.pdf.
        settings.onBackPressed();
        AppRunner.idle();
        assertEquals("Terms_AR.pdf", pdf(settings));

        settings.onBackPressed();
        AppRunner.idle();
        // Choosing English stores "en" and restarts through the splash screen again.
        click(settings, R.id.english_row);
        assertEquals("en", SharedPrefUtils.getLocalePref(settings));
        assertTrue(AppRunner.next() instanceof SplashScreenActivity);
    }

    @Test
    public void termsShowThePdfOfTheLanguage() {
        // With no language picked in this test, the terms row shows the English PDF.
        assertEquals("Terms_EN.pdf", pdf(fromMenu(startApp(), "0000", R.id.settings_fab)));
    }

    @Test
    public void rowsOfARecreatedSettingsScreenOpenInIt() {
        // Settings is recreated before any row is used; the passcode row must still open its page
        // in the new instance, seen by the pin pad being shown there.
        Activity settings = AppRunner.recreate(fromMenu(startApp(), "0000", R.id.settings_fab));
        click(settings, R.id.passcode_settings_row);
        assertTrue(settings.findViewById(R.id.pin_pad_numbers).isShown());
    }

    private static RecyclerView list(Activity editor) {
        return (RecyclerView) editor.findViewById(R.id.playlist_fragment);
    }

    /**
     * Polls until the adapter holds count items, then advances 100 ms so the rows read through
     * getChildAt are bound; count is adapter items, e.g. 3 for the channel list.
     */
    private static void waitForCards(final Activity editor, final int count) {
        AppRunner.waitFor(() -> list(editor).getAdapter().getItemCount() == count);
        AppRunner.advance(100);
    }

    /**
     * Clicks the video settings row, takes the editor activity it starts and waits for its three
     * channel rows.
     */
    private static Activity openEditor(Activity settings) {
        click(settings, R.id.video_settings_row);
        Activity editor = AppRunner.next();
        waitForCards(editor, 3);
        return editor;
    }

    /**
     * position indexes the list's attached child views, which matches the adapter position only
     * while the first item sits at child index 0.
     */
    private static ChannelToggleButton toggle(Activity editor, int position) {
        return (ChannelToggleButton) list(editor).getChildAt(position).findViewById(R.id.toggle_select);
    }

    private static String subtitle(Activity editor, int position) {
        return ((TextView) list(editor).getChildAt(position).findViewById(R.id.subtitle)).getText().toString();
    }

    /**
     * Clicks and lets 100 ms pass so the new toggle state and the list update before the next
     * read.
     */
    private static void tap(View view) {
        view.performClick();
        AppRunner.advance(100);
    }

    @Test
    public void editorSearchAskedBeforeTheChannelsCameRunsOnceTheyDo() {
        BackendServer server = AppRunner.backend();
        // With no channels loaded, the editor shows a snackbar; failures are then cleared and a
        // search for Colors is sent straight to the fragment, which must wait for the channel list
        // and then show the result.
        server.failRequests(500, "Server down"); // from the start: no channel list is cached
        try {
            click(fromMenu(startApp(), "0000", R.id.settings_fab), R.id.video_settings_row);
            Activity editor = AppRunner.next();
            AppRunner.waitFor(() -> AppRunner.snackbar(editor) != null); // no channels
            server.failRequests(0, null);
            ((PlaylistConfiguratorFragment) ((FragmentActivity) editor).getSupportFragmentManager()
                    .findFragmentById(R.id.playlist_fragment)).search("Colors");
            waitForCards(editor, 5); // the channel and its four videos
            assertEquals("Colors", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        } finally {
            // Cleared again in finally so a failed assertion doesn't leave the shared backend
            // failing requests for the next test.
            server.failRequests(0, null);
        }
    }

    @Test
    public void videoSettingsEditThePlaylistAndTheListsReload() {
        // The stored playlist holds all of channel 1 and only numbers0001 of channel 2, so the
        // editor opens with Animals full, Numbers 1 of 5 and Colors empty.
        PlaylistManager stored = new PlaylistManager(RuntimeEnvironment.getApplication());
        stored.getPlaylist().addChannel(1);
        stored.getPlaylist().addIncludedVideo(2, "numbers0001");
        stored.savePlaylist();
        Activity videos = startApp();
        // Seeing an Animals video first proves the old playlist is on screen, so its absence at
        // the end shows the list reloaded.
        AppRunner.waitFor(() -> AppRunner.texts(videos).contains("Animals song 5"));
        Activity settings = fromMenu(videos, "0000", R.id.settings_fab);
        Activity first = openEditor(settings);
        // A first editor is opened and closed with the up button before the real run, which needs
        // a second, fresh editor.
        click(first, R.id.up_button);
        assertTrue(first.isFinishing());

        // channels: Animals all, Numbers partly, Colors none
        Activity editor = openEditor(settings);
        assertEquals("43 of 43 videos selected", subtitle(editor, 0));
        assertEquals("1 of 5 videos selected", subtitle(editor, 1));
        assertEquals("0 of 4 videos selected", subtitle(editor, 2));
        assertTrue(toggle(editor, 1).isPartiallySelected());
        assertEquals(View.VISIBLE, list(editor).getChildAt(0).findViewById(R.id.channel_avatar).getVisibility());
        assertEquals(View.GONE, list(editor).getChildAt(2).findViewById(R.id.channel_avatar).getVisibility());
        // Tapping Animals clears it; tapping partly selected Numbers selects all of it and a
        // second tap clears it, leaving nothing fully selected.
        tap(toggle(editor, 0));
        tap(toggle(editor, 1));
        assertTrue(toggle(editor, 1).isFullySelected());
        tap(toggle(editor, 1));
        assertFalse(toggle(editor, 0).isFullySelected() || toggle(editor, 1).isFullySelected());
        // Saving with nothing selected is refused with the no-categories snackbar, and the editor
        // stays open.
        click(editor, R.id.action_button);
        assertEquals(editor.getString(R.string.onboarding_err_no_categories_selected), AppRunner.snackbar(editor));
        tap(toggle(editor, 1));
        tap(toggle(editor, 2));
        assertEquals("4 of 4 videos selected", subtitle(editor, 2));

        // the videos of Numbers
        tap(list(editor).getChildAt(1));
        waitForCards(editor, 5);
        Button action = (Button) editor.findViewById(R.id.action_button);
        assertEquals("Numbers", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        assertEquals("Unselect all", action.getText().toString());
        tap(action);
        // The action's effect shows up later, so the test polls the first and last rows instead of
        // asserting at once.
        AppRunner.waitFor(() -> !toggle(editor, 0).isFullySelected());
        assertEquals("Select all", action.getText().toString());
        tap(action);
        AppRunner.waitFor(() -> toggle(editor, 3).isFullySelected());
        // Unselecting one video leaves Numbers at 4 of 5 once the up button returns to the channel
        // list.
        tap(toggle(editor, 2));
        assertFalse(toggle(editor, 2).isFullySelected());
        click(editor, R.id.up_button);
        waitForCards(editor, 3);
        assertEquals("4 of 5 videos selected", subtitle(editor, 1));

        // select all / unselect all on Colors keeps the choice made in Numbers
        tap(list(editor).getChildAt(2));
        waitForCards(editor, 4);
        tap(action);
        AppRunner.waitFor(() -> !toggle(editor, 0).isFullySelected());
        tap(action);
        AppRunner.waitFor(() -> toggle(editor, 3).isFullySelected());
        click(editor, R.id.up_button);
        waitForCards(editor, 3);
        assertEquals("4 of 5 videos selected", subtitle(editor, 1));

        // Saving finishes the editor and stores channels 2 and 3, Numbers and Colors; Animals,
        // channel 1, is dropped.
        click(editor, R.id.action_button);
        assertTrue(editor.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), new HashSet<>(new PlaylistManager(editor).getPlaylist().getChannels()));
        // Closing settings and returning to the videos screen reloads it: Colors and Numbers songs
        // appear and Animals song 5 is gone.
        settings.finish();
        Activity shown = AppRunner.returnTo(videos);
        AppRunner.waitFor(() -> AppRunner.texts(shown).contains("Colors song 1"));
        assertTrue(AppRunner.texts(shown).contains("Numbers song 2"));
        assertFalse(AppRunner.texts(shown).contains("Animals song 5"));
    }
}
