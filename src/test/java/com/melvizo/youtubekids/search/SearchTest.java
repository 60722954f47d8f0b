/*
 * Robolectric tests of SearchActivity, reached as a user would: launch past the splash, then tap
 * search on the videos screen. The tests then type, search with the keyboard, tap results and
 * suggestions, use voice search and go back. They expect channels named Colors, Numbers and
 * Animals with numbered songs. Some tests save a playlist through PlaylistManager before opening
 * search, so the presenter reads it on its first query. Results arrive from Rx io threads, so
 * assertions wait with AppRunner.waitFor and read only the rows that are laid out.
 */
package com.melvizo.youtubekids.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvizo.youtubekids.AppRunner;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.video.player.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Typed and spoken search, opened by the search button of the videos screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity search;
    private EditText field;
    private RecyclerView results;
    private RecyclerView suggestions;

    @Before
    public void setUp() {
        AppRunner.backend();
        SharedPrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "HAS_DONE_ONBOARDING", true);
    }

    /**
     * Onboarding is marked done in setUp, so the splash leads to the videos screen. The later
     * advance runs the search screen's delayed start-up work before the views are read.
     */
    private void openSearch() {
        AppRunner.launch();
        AppRunner.advance(2000);
        AppRunner.next().findViewById(R.id.search_btn).performClick();
        search = (SearchActivity) AppRunner.next();
        AppRunner.advance(300);
        field = (EditText) search.findViewById(R.id.search);
        results = (RecyclerView) search.findViewById(R.id.video_list);
        suggestions = (RecyclerView) search.findViewById(R.id.suggestions_list);
    }

    /** Texts of the rows or cards laid out in a list. */
    private static List<String> shown(RecyclerView list) {
        // Idles first so a recent adapter change is laid out. Only attached rows are read, not the
        // whole adapter.
        AppRunner.idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Suggestion rows are TextViews themselves, while result cards hold a title view.
            TextView title = (TextView) (row instanceof TextView ? row : row.findViewById(R.id.title));
            texts.add(title.getText().toString());
        }
        return texts;
    }

    private void type(String text) {
        // setText fires the screen's TextWatcher at once; idle then runs what it posted.
        field.setText(text);
        AppRunner.idle();
    }

    private void waitForResults() {
        // Waits on the adapter count, which changes on delivery even before layout.
        AppRunner.waitFor(() -> results.getAdapter().getItemCount() > 0);
    }

    private void searchWithKeyboard(String query) {
        type(query);
        // Calls onEditorAction directly, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void threeCharactersShowSuggestionsFewerHideThemAndTappingOneSearchesIt() {
        openSearch();
        type("Col");
        AppRunner.waitFor(() -> suggestions.isShown() && suggestions.getChildCount() > 0);
        assertEquals(Arrays.asList("Colors", "Colors song 1", "Colors song 2", "Colors song 3", "Colors song 4"), shown(suggestions));

        type("Co");
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(0, suggestions.getAdapter().getItemCount());

        type("Numbers so");
        // Waits until the suggestions for the new query replace the stale "Col" rows. No channel
        // name contains "numbers so", so all five rows are videos and index 1 is song 2.
        AppRunner.waitFor(() -> shown(suggestions).size() == 5 && shown(suggestions).get(1).equals("Numbers song 2"));
        suggestions.getChildAt(1).performClick();
        waitForResults();
        assertEquals("Numbers song 2", field.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        // Searching the tapped suggestion gives only that video, since no channel name contains
        // "Numbers song 2".
        assertEquals(Arrays.asList("Numbers song 2"), shown(results));
    }

    @Test
    public void keyboardSearchListsChannelsThenVideosOfThePlaylistAndPages() {
        // Saves a playlist with one channel fully chosen, one with an excluded video and one with
        // a single included video, the three cases loadPlaylist handles.
        PlaylistManager playlists = new PlaylistManager(RuntimeEnvironment.getApplication());
        playlists.getPlaylist().addChannel(2);
        playlists.getPlaylist().addExcludedVideo(1, "animals0001");
        playlists.getPlaylist().addIncludedVideo(3, "colors00001");
        playlists.savePlaylist();
        openSearch();

        searchWithKeyboard("Colors");
        waitForResults();
        // Colors is only partly chosen. Its card still shows, and only its included video matches.
        assertEquals(Arrays.asList("Colors", "Colors song 1"), shown(results));
        results.getChildAt(0).performClick(); // the channel: only its included video
        AppRunner.waitFor(() -> shown(results).equals(Arrays.asList("Colors song 1")));

        // a full page of videos under the channel: its end asks for the next page
        searchWithKeyboard("Animals");
        // The count includes a channel card, so the first row is the Animals channel, followed by
        // videos starting at song 2 because song 1 is excluded.
        AppRunner.waitFor(() -> results.getAdapter().getItemCount() == 21);
        assertEquals(Arrays.asList("Animals", "Animals song 2", "Animals song 3", "Animals song 4"), shown(results).subList(0, 4));
        results.scrollToPosition(20);
        AppRunner.waitFor(() -> results.getAdapter().getItemCount() > 21);
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        // 43 rows are one channel card plus 42 videos, songs 2 to 43.
        AppRunner.waitFor(() -> results.getAdapter().getItemCount() == 43);
        results.scrollToPosition(42);
        List<String> last = shown(results);
        assertEquals("Animals song 43", last.get(last.size() - 1));

        // the channel card: its playlist videos page after page, as the typed search gives them
        results.scrollToPosition(0);
        assertEquals("Animals", shown(results).get(0));
        // Animals has an exclusion, so it is in mChannelIds and its videos are queried by channel
        // id minus the excluded one.
        results.getChildAt(0).performClick();
        AppRunner.waitFor(() -> shown(results).get(0).equals("Animals song 2"));
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        AppRunner.waitFor(() -> results.getAdapter().getItemCount() > 21); // past a full page and its loading card
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        // 42 rows are songs 2 to 43, with no channel card in this list.
        AppRunner.waitFor(() -> results.getAdapter().getItemCount() == 42);
        results.scrollToPosition(41);
        last = shown(results);
        assertEquals("Animals song 43", last.get(last.size() - 1));
    }

    @Test
    public void noResultsSaysSoWithTheQuery() {
        openSearch();
        searchWithKeyboard("zebra");
        AppRunner.waitFor(() -> search.findViewById(R.id.empty_view).isShown());
        assertTrue(AppRunner.texts(search).contains("No results for \"zebra\""));
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void clearEmptiesFieldSuggestionsAndResults() {
        openSearch();
        searchWithKeyboard("Numbers");
        waitForResults();
        type("Numbers song");
        AppRunner.waitFor(() -> suggestions.getChildCount() > 0);

        AppRunner.click(search, R.id.action_icon);
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(0, suggestions.getAdapter().getItemCount());
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void resultVideoOpensThePlayerAndChannelListsItsVideosUntilBack() {
        PlaylistManager playlists = new PlaylistManager(RuntimeEnvironment.getApplication());
        playlists.getPlaylist().addChannel(2);
        playlists.getPlaylist().addExcludedVideo(2, "numbers0003");
        playlists.savePlaylist();
        openSearch();
        searchWithKeyboard("Numbers");
        waitForResults();
        // Row 0 is the Numbers channel card, so the first video sits at row 1.
        assertEquals("Numbers song 1", shown(results).get(1));

        results.getChildAt(1).performClick();
        // peek leaves the intent queued, so AppRunner.next still starts the player with it.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("Numbers song 1", ((Video) player.getSerializableExtra("VIDEO")).getName());
        Activity playing = AppRunner.next();
        assertTrue(playing instanceof VideoPlayerActivity);
        assertTrue(AppRunner.texts(playing).contains("Numbers song 1"));

        // The search screen is taken through pause, stop, restart and resume, and its results must
        // still be there afterwards.
        AppRunner.returnTo(search);
        waitForResults();

        results.getChildAt(0).performClick(); // the channel: its videos but the excluded one
        AppRunner.waitFor(() -> shown(results).equals(Arrays.asList("Numbers song 1", "Numbers song 2", "Numbers song 4", "Numbers song 5")));
        // A channel tap lists the videos in place and starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Back returns from the channel's videos to the search results, whose first row is the
        // channel card.
        search.onBackPressed();
        AppRunner.waitFor(() -> shown(results).get(0).equals("Numbers"));
    }

    @Test
    public void voiceButtonListensRetriesAfterAnErrorClosesAndSearchesTheRecognisedText() {
        openSearch();
        search.findViewById(R.id.voice_search).performClick();
        Activity speech = AppRunner.next();
        assertTrue(speech instanceof SpeechSearchActivity);
        speech.findViewById(R.id.close_speech_search).performClick();
        assertTrue(speech.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(speech).getResultCode());
        AppRunner.idle();

        search.findViewById(R.id.voice_search).performClick();
        // Peeked before next consumes it, so receiveResult can match the speech result to the
        // original request.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        speech = AppRunner.next();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        View retry = speech.findViewById(R.id.retry_msg_tv);
        assertFalse(retry.isShown());
        // A no-match error shows the retry message, and tapping the microphone hides it again.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertTrue(retry.isShown());
        speech.findViewById(R.id.start_speech_recog).performClick();
        assertFalse(retry.isShown());

        Bundle heard = new Bundle();
        // Of the two candidates, only the first, "numbers", is expected as the search text.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("numbers", "number")));
        shadowOf(recognizer).triggerOnResults(heard);
        assertTrue(speech.isFinishing());
        // The speech activity's result code and intent are delivered to search by hand, as its
        // finished result.
        shadowOf(search).receiveResult(request, shadowOf(speech).getResultCode(), shadowOf(speech).getResultIntent());
        AppRunner.advance(300);
        assertEquals("numbers", field.getText().toString());
        waitForResults();
        // Lowercase "numbers" still finds the Numbers channel, because channel matching ignores
        // case.
        assertEquals(Arrays.asList("Numbers", "Numbers song 1", "Numbers song 2", "Numbers song 3"), shown(results).subList(0, 4));
    }

    @Test
    public void speechAnimatesOnceAtATimeAndStopsWithTheDialog() throws ReflectiveOperationException {
        openSearch();
        search.findViewById(R.id.voice_search).performClick();
        SpeechSearchActivity speech = (SpeechSearchActivity) AppRunner.next();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        speech.onBeginningOfSpeech();
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        speech.findViewById(R.id.start_speech_recog).performClick();
        speech.onBeginningOfSpeech(); // speech begins a second time
        Field sets = SpeechSearchActivity.class.getDeclaredField("mAnimatorSets");
        sets.setAccessible(true);
        assertEquals(5, ((List<?>) sets.get(speech)).size());

        // closed while still speaking: the recognizer calls back no end of speech
        speech.findViewById(R.id.close_speech_search).performClick();
        AppRunner.close(speech);
        assertTrue(shadowOf(recognizer).isDestroyed());
        Field stop = SpeechSearchActivity.class.getDeclaredField("isStopAnimation");
        stop.setAccessible(true);
        assertTrue(stop.getBoolean(speech)); // else the looping sets keep the main looper busy for ever
        AppRunner.advance(4000); // the cycle under way ends
        View animated = speech.findViewById(R.id.speech_search_animated_view);
        for (int i = 0; i < 20; i++) {
            AppRunner.advance(100);
            // The scale stays at exactly 1 over two more seconds, so no new animation cycle
            // started after the close.
            assertEquals(1f, animated.getScaleX(), 0f);
        }
    }
}
