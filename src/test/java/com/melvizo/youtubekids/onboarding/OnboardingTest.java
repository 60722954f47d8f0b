/*
 * Drives the onboarding pager under Robolectric from the first launch. Each test starts on page 0
 * and moves forward by tapping buttons and the pin pad of the shown fragments, then checks the
 * stored preferences, the saved playlist and the next started activity. Page views are read
 * through the pager's adapter. The passcode is rebuilt from the digit names the passcode page
 * spells out, so no test needs to know it in advance. The helpers rely on a fixed page order: Next
 * buttons on pages 0, 2 and 3, the passcode on 1, the search choice on 4 and the channel list on
 * 5.
 */
package com.melvizo.youtubekids.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.melvizo.youtubekids.AppRunner;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.playlist.ui.ContentViewHolder;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.video.VideosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * A name's position in the list is the digit it stands for, so indexOf turns "four" into 4; a
     * name that is not in the list gives -1.
     */
    private static final List<String> NAMES = Arrays.asList(
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine");

    private Activity onboarding;
    private ViewPager pager;

    /**
     * Prepares the backend, launches the app and advances two seconds before taking the next
     * started activity, which must be onboarding; every test begins on its first page.
     */
    @Before
    public void setUp() {
        AppRunner.backend();
        AppRunner.launch();
        AppRunner.advance(2000);
        onboarding = AppRunner.next();
        assertTrue(onboarding instanceof OnboardingActivity);
        pager = (ViewPager) onboarding.findViewById(R.id.pager);
    }

    /**
     * Reads the view of the fragment that the adapter returns for a position; lookups on it fail
     * if that fragment has no view yet.
     */
    private View page(int index) {
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    /**
     * performClick returns true only when a click listener ran, so the assertion catches a view
     * with no handler; idling then runs the work the click posted.
     */
    private void click(int page, int id) {
        assertTrue(page(page).findViewById(id).performClick());
        AppRunner.idle();
    }

    /** The digits that the passcode page spells out, e.g. "one, four, ..." -> "14...". */
    private String shownCode() {
        StringBuilder code = new StringBuilder();
        String shown = ((TextView) page(1).findViewById(R.id.passcode_sequence)).getText().toString();
        // Splitting on the comma and trimming each part accepts both "one,four" and "one, four".
        for (String name : shown.split(",")) {
            code.append(NAMES.indexOf(name.trim()));
        }
        return code.toString();
    }

    private void type(String digits) {
        GridView keypad = (GridView) page(1).findViewById(R.id.pin_pad_numbers);
        for (char digit : digits.toCharArray()) {
            // Keys 1 to 9 sit at grid positions 0 to 8 and key 0 at position 10: '4' gives 52 - 49
            // = 3, and '0' gives 10. The position doubles as the item id, and idling after each
            // key lets the pad act on one digit before the next.
            int key = digit == '0' ? 10 : digit - '1';
            keypad.performItemClick(keypad.getChildAt(key), key, key);
            AppRunner.idle();
        }
    }

    private void toPasscodePage() {
        click(0, R.id.next_btn);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Skips the Next tap when a test is already past page 0. Typing the shown code must land on
     * page 2, and turning search off on page 4 opens the channel list, whose three channels are
     * awaited.
     */
    private void toChannelsPage() {
        if (pager.getCurrentItem() == 0) {
            toPasscodePage();
        }
        type(shownCode());
        assertEquals(2, pager.getCurrentItem());
        click(2, R.id.next_btn);
        click(3, R.id.next_btn);
        assertEquals(4, pager.getCurrentItem());
        click(4, R.id.search_off_btn);
        assertEquals(5, pager.getCurrentItem());
        waitForItems(3);
    }

    private RecyclerView list() {
        return (RecyclerView) page(5).findViewById(R.id.playlist);
    }

    private ContentViewHolder holder(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers wait for the list first.
        return (ContentViewHolder) list().findViewHolderForAdapterPosition(position);
    }

    private void waitForItems(final int count) {
        // The holder check makes sure the first row is bound, not only counted, before tests read
        // toggles.
        AppRunner.waitFor(() -> list().getAdapter().getItemCount() == count && holder(0) != null);
    }

    @Test
    public void firstRunGoesThroughEveryPageToVideos() {
        toPasscodePage();
        long now = SystemClock.uptimeMillis();
        // A leftward drag from x 600 to x 50, which would move a pager forward; the pager staying
        // on page 1 shows that the passcode page can't be swiped past.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        AppRunner.idle();
        assertEquals(1, pager.getCurrentItem());

        toChannelsPage();
        // The default of true makes this prove that the search-off tap wrote false.
        assertFalse(SharedPrefUtils.getBoolean(onboarding, "IS_SEARCH_ON", true));
        // All three channels start fully selected.
        for (int i = 0; i < 3; i++) {
            assertTrue(holder(i).toggle.isFullySelected());
        }

        // Animals: its videos, each with a toggle; unselect all, then select all again
        holder(0).itemView.performClick();
        // Tapping a channel row swaps the list for that channel's 21 rows, and the action button
        // now offers to unselect all.
        waitForItems(21);
        TextView title = (TextView) page(5).findViewById(R.id.title);
        Button action = (Button) page(5).findViewById(R.id.action_button);
        assertEquals("Animals", title.getText().toString());
        assertEquals(onboarding.getString(R.string.action_unselect_all), action.getText().toString());
        assertTrue(holder(0).toggle.isFullySelected());
        holder(0).toggle.performClick();
        AppRunner.idle();
        assertFalse(holder(0).toggle.isFullySelected());

        // The action button acts on every row and flips its label, so row 1, never touched by
        // hand, follows each press.
        click(5, R.id.action_button);
        assertEquals(onboarding.getString(R.string.action_select_all), action.getText().toString());
        AppRunner.waitFor(() -> !holder(1).toggle.isFullySelected());
        click(5, R.id.action_button);
        AppRunner.waitFor(() -> holder(1).toggle.isFullySelected());

        // Up returns to the channel list, where the action button becomes Done.
        click(5, R.id.up_button);
        waitForItems(3);
        assertEquals(onboarding.getString(R.string.action_done), action.getText().toString());
        click(5, R.id.action_button);

        assertTrue(SharedPrefUtils.getBoolean(onboarding, "HAS_DONE_ONBOARDING", false));
        assertTrue(onboarding.isFinishing());
        Activity videos = AppRunner.next();
        assertTrue(videos instanceof VideosActivity);
        // With search turned off during onboarding, the videos screen hides its search button.
        assertEquals(View.GONE, videos.findViewById(R.id.search_btn).getVisibility());
        Playlist saved = new PlaylistManager(onboarding).getPlaylist();
        assertTrue(saved.isConfigured());
        // Compared as sets, so the stored order of the channels does not matter.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), new HashSet<>(saved.getChannels()));

        // the next launch goes straight to the videos screen
        AppRunner.launch();
        AppRunner.advance(2000);
        assertTrue(AppRunner.next() instanceof VideosActivity);
    }

    @Test
    public void doneWithNothingSelectedShowsErrorAndStays() {
        toChannelsPage();
        // Tapping each toggle once unselects all three channels.
        for (int i = 0; i < 3; i++) {
            holder(i).toggle.performClick();
            AppRunner.idle();
        }
        // Done with nothing selected keeps page 5, shows the error snackbar and leaves the
        // activity running.
        click(5, R.id.action_button);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(onboarding.getString(R.string.onboarding_err_no_categories_selected), AppRunner.snackbar(onboarding));
        assertFalse(onboarding.isFinishing());
    }

    @Test
    public void wrongPasscodeShowsErrorAndStays() {
        toPasscodePage();
        String code = shownCode();
        // Swapping the fourth digit for '0', or for '1' when it already is '0', always gives a
        // different four-digit code: "3817" becomes "3810", and "2450" becomes "2451".
        char last = code.charAt(3);
        String wrong = code.substring(0, 3) + (last == '0' ? '1' : '0');
        type(wrong);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(onboarding.getString(R.string.err_settings_invalid_passcode), AppRunner.snackbar(onboarding));

        // One erase followed by only the last correct digit advances the pager, so after a wrong
        // code the pad still holds its first three digits and erase drops just the last one.
        click(1, R.id.erase_button);
        type(code.substring(3));
        assertEquals(2, pager.getCurrentItem());
    }
}
