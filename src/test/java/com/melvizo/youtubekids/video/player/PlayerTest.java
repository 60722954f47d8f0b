/*
 * Plays videos under Robolectric with WebView shadowed by Page, which records every script the app
 * evaluates and the callback waiting for its result. Tests answer those callbacks, and they call
 * the app's JavaScript interface on the main looper to act as the page. They then check the
 * scripts sent, the player's views, and what PlaylistManager and HistoryManager saved. Each test
 * marks onboarding done and launches. start(true) first saves channels 1 to 4, and start(false)
 * leaves the playlist as the test seeded it. Lists are read by scrolling to a position and waiting
 * until its card is bound.
 */
package com.melvizo.youtubekids.video.player;

import static com.melvizo.youtubekids.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.melvizo.youtubekids.AppRunner;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.history.HistoryManager;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubewebview.YoutubeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** Playing videos and Watch again, from the app's start; the page's part of player.html is played here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.Page.class)
public class PlayerTest {

    /** What the app asks of player.html: each script it evaluates, and the callbacks awaiting an answer. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * Every evaluated script, in order; setUp clears it before each test.
         */
        static final List<String> scripts = new ArrayList<>();
        /**
         * Keyed by the script's text, so a script evaluated again replaces the earlier callback;
         * setUp does not clear this map.
         */
        static final Map<String, ValueCallback<String>> answers = new HashMap<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The super call keeps ShadowWebView's own handling before this shadow records the
            // script.
            super.evaluateJavascript(script, callback);
            scripts.add(script);
            answers.put(script, callback);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity videos;

    @Before
    public void setUp() {
        AppRunner.backend();
        Page.scripts.clear();
        SharedPrefUtils.putBoolean(app, "HAS_DONE_ONBOARDING", true);
    }

    /** Saves the playlist that onboarding leaves (every channel), and starts the app on the trending videos. */
    private void start(boolean configured) {
        // Channels 1 to 4 are added one by one and saved once at the end.
        if (configured) {
            PlaylistManager playlists = new PlaylistManager(app);
            for (int channel = 1; channel <= 4; channel++) {
                playlists.getPlaylist().addChannel(channel);
            }
            playlists.savePlaylist();
        }
        AppRunner.launch();
        AppRunner.advance(2000);
        videos = AppRunner.next();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.video_list);
    }

    /**
     * Scrolling first and letting 100 ms pass lays the position out; findViewByPosition gives null
     * for a position that is not laid out.
     */
    private static View card(Activity activity, int position) {
        list(activity).scrollToPosition(position);
        AppRunner.advance(100);
        return list(activity).getLayoutManager().findViewByPosition(position);
    }

    /** Taps a card of a list of VideosActivity once it shows, and opens the player it starts. */
    private Activity open(int position, int count) {
        // Waits until the list holds the expected count and the card is bound, taps it, then waits
        // for the player's own list to bind its first card.
        AppRunner.waitFor(() -> list(videos).getAdapter().getItemCount() == count && card(videos, position).findViewById(R.id.title) != null);
        card(videos, position).performClick();
        Activity player = AppRunner.next();
        AppRunner.waitFor(() -> card(player, 0).findViewById(R.id.title) != null);
        return player;
    }

    private static String text(Activity activity, int position, int id) {
        return ((TextView) card(activity, position).findViewById(id)).getText().toString();
    }

    private static boolean highlighted(Activity player, int position) {
        return card(player, position).findViewById(R.id.highlight).getVisibility() == View.VISIBLE;
    }

    /** The page calls the app, posted on the main looper as a WebView does. */
    private static void page(Activity player, Consumer<YoutubeWebView> call) {
        // The object registered as "appCallbacks" is the app's YoutubeWebView, the page's way of
        // calling into the app.
        YoutubeWebView page = (YoutubeWebView) shadowOf((WebView) player.findViewById(R.id.webview)).getJavascriptInterface("appCallbacks");
        // Idling afterwards runs the posted call and whatever it posts in turn.
        new Handler(Looper.getMainLooper()).post(() -> call.accept(page));
        AppRunner.idle();
    }

    private static String last() {
        // The newest script; at least one must have been recorded.
        return Page.scripts.get(Page.scripts.size() - 1);
    }

    /** Whether the last video the app asked the page to load is that one. */
    private static boolean loads(String youtubeId) {
        // Keeps the newest loadVideoById script and looks for the id in quotes, so "animals0001"
        // does not match inside a longer id; with no load at all, the empty string never matches.
        String load = "";
        for (String script : Page.scripts) {
            load = script.startsWith("player.loadVideoById(") ? script : load;
        }
        return load.contains("\"" + youtubeId + "\"");
    }

    private List<String> history() {
        // Names of the watched videos in their stored order, newest first, as the history test
        // shows.
        return new HistoryManager(app).getHistory().getWatchedVideos().stream().map(Video::getName).collect(Collectors.toList());
    }

    @Test
    public void videoCardPlaysTheVideoThroughThePage() {
        start(true);
        // The trending list has six videos; the first, Animals song 1, is shown with its channel.
        Activity player = open(0, 6);
        assertTrue(AppRunner.texts(player).containsAll(Arrays.asList("Animals song 1", "Animals")));
        assertEquals("file:///android_asset/player.html", shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());

        // Once the page reports the API ready the app sends initPlayer with the video's id, and
        // once the player is ready it asks for playback.
        page(player, p -> p.onYouTubeIframeAPIReady());
        assertTrue(last().startsWith("initPlayer({") && last().contains("\"videoId\":\"animals0001\""));
        page(player, p -> p.onReady(""));
        assertEquals("player.playVideo();", last());
        // State "1" means playing: the play toggle turns checked.
        page(player, p -> p.onStateChange("1"));
        ToggleButton play = (ToggleButton) player.findViewById(R.id.play_button);
        assertTrue(play.isChecked() && play.isShown());
        // Times arrive as strings of seconds: "125.4" gives a bar max of 125, shown as 02:05, and
        // "30" gives a progress of 30.
        Page.answers.get("player.getDuration();").onReceiveValue("125.4");
        Page.answers.get("player.getCurrentTime();").onReceiveValue("30");
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekbar);
        assertTrue(seekBar.getMax() == 125 && seekBar.getProgress() == 30 && AppRunner.texts(player).contains("02:05"));

        // A tap on the overlay hides the related list and the controls one second later; the next
        // tap shows them again.
        click(player, R.id.video_overlay);
        AppRunner.advance(1000);
        assertFalse(player.findViewById(R.id.video_list).isShown() || player.findViewById(R.id.video_controls).isShown());
        click(player, R.id.video_overlay);
        AppRunner.advance(1000);
        assertTrue(player.findViewById(R.id.video_list).isShown() && player.findViewById(R.id.video_controls).isShown());

        // Pausing sends pauseVideo, and state "2" reports it paused; releasing the seek bar at 60
        // sends a seek to 60 s and shows 01:00.
        click(player, R.id.play_button);
        assertEquals("player.pauseVideo();", last());
        page(player, p -> p.onStateChange("2"));
        seekBar.setProgress(60);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        AppRunner.idle();
        assertTrue(last().equals("player.seekTo(60, true);") && AppRunner.texts(player).contains("01:00"));

        // Error "100" stops the player, unchecks the toggle and shows the not-found message.
        page(player, p -> p.onError("100"));
        assertTrue(last().equals("player.stopVideo();") && !play.isChecked());
        assertEquals("The video requested was not found.", AppRunner.snackbar(player));
    }

    @Test
    public void relatedListStepsThroughTheChannelAndLoadsItsNextPage() {
        start(true);
        Activity player = open(3, 6); // Animals song 30: the first page of its channel does not hold it
        // Row 0 holds the playing song 30, highlighted, and row 1 holds song 1, as next shows;
        // previous has nowhere to go at first and is hidden.
        assertEquals(21, list(player).getAdapter().getItemCount());
        assertTrue(highlighted(player, 0) && !highlighted(player, 1));
        View previous = player.findViewById(R.id.previous_button);
        View next = player.findViewById(R.id.next_button);
        assertFalse(previous.isShown());

        click(player, R.id.next_button);
        assertTrue(loads("animals0001") && AppRunner.texts(player).contains("Animals song 1"));
        assertTrue(highlighted(player, 1) && !highlighted(player, 0) && previous.isShown());
        click(player, R.id.previous_button);
        assertTrue(loads("animals0030") && !previous.isShown());

        // Scrolling to row 20, the last one, fetches the channel's next page and grows the list to
        // 40; the final row plays animals0040, and next is hidden.
        card(player, 20);
        AppRunner.waitFor(() -> list(player).getAdapter().getItemCount() == 40);
        card(player, 39).performClick();
        AppRunner.idle();
        assertTrue(loads("animals0040") && !next.isShown());
    }

    @Test
    public void channelCardPlaysTheChannelsFirstVideo() {
        start(true);
        click(videos, R.id.channels_btn);
        // The channels list has three entries; the first opens the player on its channel's first
        // video, highlighted on top.
        Activity player = open(0, 3);
        assertTrue(AppRunner.texts(player).contains("Animals song 1") && highlighted(player, 0));
        page(player, p -> p.onYouTubeIframeAPIReady());
        assertTrue(last().contains("\"videoId\":\"animals0001\""));
    }

    @Test
    public void removingExcludesTheVideoPlaysTheNextAndReloadsTheLists() {
        start(true);
        Activity player = open(0, 6);
        View remove = player.findViewById(R.id.remove_btn);
        // The remove button shows only after the options button is tapped.
        assertFalse(remove.isShown());
        click(player, R.id.video_options);
        assertTrue(remove.isShown());
        click(player, R.id.remove_btn);

        // Removing excludes the video for its channel in the saved playlist, plays the next one
        // and rebuilds the list with it on top.
        assertEquals(Collections.singletonList("animals0001"), new PlaylistManager(app).getPlaylist().getChannelExcludedVideos(1));
        assertTrue(loads("animals0002") && AppRunner.texts(player).contains("Animals song 2") && highlighted(player, 0));
        click(player, R.id.up_button);
        AppRunner.returnTo(videos);
        // Back on the videos screen the list reloads with five of the six videos.
        AppRunner.waitFor(() -> list(videos).getAdapter().getItemCount() == 5);
        assertFalse(AppRunner.texts(videos).contains("Animals song 1"));
    }

    @Test
    public void removingAChosenVideoTakesItOutOfTheChosenVideos() {
        PlaylistManager playlists = new PlaylistManager(app);
        // Chosen videos for channels 2 and 3, with no channels added, so the playlist is made only
        // of chosen videos.
        playlists.getPlaylist().addIncludedVideo(2, "numbers0002");
        playlists.getPlaylist().addIncludedVideo(3, "colors00001");
        playlists.getPlaylist().addIncludedVideo(3, "colors00002");
        playlists.savePlaylist();
        start(false);
        click(videos, R.id.videos_btn);
        Activity player = open(1, 3); // Colors song 1
        click(player, R.id.video_options);
        click(player, R.id.remove_btn);

        Playlist playlist = new PlaylistManager(app).getPlaylist();
        // A chosen video is taken out of the chosen list rather than excluded, and the channel's
        // other chosen video plays next.
        assertEquals(Collections.singletonList("colors00002"), playlist.getChannelIncludedVideos(3));
        assertTrue(playlist.getExcludedVideos().isEmpty());
        assertTrue(loads("colors00002"));
        click(player, R.id.video_options);
        click(player, R.id.remove_btn); // the channel's last chosen video: the player closes
        // With channel 3's last chosen video gone, the player closes and only channel 2 keeps
        // chosen videos; the videos and channels lists then shrink to Numbers alone.
        assertTrue(player.isFinishing() && new PlaylistManager(app).getPlaylist().getChannelsForIncludedVideos().equals(Collections.singleton(2)));

        AppRunner.returnTo(videos);
        AppRunner.waitFor(() -> list(videos).getAdapter().getItemCount() == 1 && card(videos, 0).findViewById(R.id.title) != null);
        assertEquals("Numbers song 2", text(videos, 0, R.id.title));
        click(videos, R.id.channels_btn);
        AppRunner.waitFor(() -> list(videos).getAdapter().getItemCount() == 1 && card(videos, 0).findViewById(R.id.title) != null);
        assertEquals("Numbers", text(videos, 0, R.id.title));
    }

    @Test
    public void removingFromAnUnconfiguredPlaylistFirstConfiguresItFromAllChannels() {
        HistoryManager history = new HistoryManager(app);
        // One video for channel 2 is saved to the history, so the history list has two rows and
        // open(1, 2) taps that video.
        history.getHistory().addVideoToHistory(new Gson().fromJson("{\"id\":\"201\",\"youtube_id\":\"numbers0001\",\"channel_id\":2,\"name\":\"Numbers song 1\",\"created_at\":\"2025-10-09T11:00:00Z\"}", Video.class));
        history.saveHistory();
        start(false);
        click(videos, R.id.history_btn);
        Activity player = open(1, 2);
        // The related list holds five videos.
        assertEquals(5, list(player).getAdapter().getItemCount());
        click(player, R.id.video_options);
        click(player, R.id.remove_btn);
        // The test waits until the saved playlist reads as configured before checking it.
        AppRunner.waitFor(() -> new PlaylistManager(app).getPlaylist().isConfigured());

        Playlist playlist = new PlaylistManager(app).getPlaylist();
        // Configuring adds every channel, 1 to 4 in order, then excludes the removed video for
        // channel 2, and the next one, numbers0002, loads.
        assertEquals(Arrays.asList(1, 2, 3, 4), playlist.getChannels());
        assertEquals(Collections.singletonList("numbers0001"), playlist.getChannelExcludedVideos(2));
        assertTrue(loads("numbers0002"));
    }

    @Test
    public void everyVideoPlayedGoesToTheHistoryLatestFirstOnce() {
        start(true);
        Activity player = open(0, 6);
        // Opening a video adds it to the history; playing one again moves it to the front rather
        // than adding a second entry.
        assertEquals(Collections.singletonList("Animals song 1"), history());
        click(player, R.id.next_button);
        assertEquals(Arrays.asList("Animals song 2", "Animals song 1"), history());
        click(player, R.id.previous_button);
        assertEquals(Arrays.asList("Animals song 1", "Animals song 2"), history());
    }

    @Test
    public void watchAgainShowsThePlaylistsHistoryAndOpensThePlayer() {
        start(true);
        Activity player = open(0, 6);
        click(player, R.id.next_button);
        click(player, R.id.next_button);
        click(player, R.id.video_options);
        click(player, R.id.remove_btn); // Animals song 3 leaves the playlist, song 4 plays
        click(player, R.id.up_button);
        AppRunner.returnTo(videos);

        // The history list shows a header, then the playlist's watched videos newest first; song
        // 3, removed from the playlist, is left out.
        click(videos, R.id.history_btn);
        player = open(1, 4);
        // The header row is a plain TextView, not a card.
        assertTrue(card(videos, 0) instanceof TextView); // the header
        List<String> songs = Arrays.asList("", "Animals song 4", "Animals song 2", "Animals song 1");
        for (int i = 1; i <= 3; i++) {
            assertEquals(songs.get(i) + " / Animals", text(videos, i, R.id.title) + " / " + text(videos, i, R.id.subtitle));
        }
        // The player opened from row 1 plays song 4, shown with its channel.
        assertEquals(Arrays.asList("Animals song 4", "Animals"), AppRunner.texts(player).subList(0, 2));

        // Five more visits to the history list, each coming from the trending list, remove the
        // header, leaving the three videos.
        for (int visit = 2; visit <= 6; visit++) {
            click(videos, R.id.trending_btn);
            click(videos, R.id.history_btn);
        }
        AppRunner.waitFor(() -> list(videos).getAdapter().getItemCount() == 3);
        assertFalse(card(videos, 0) instanceof TextView);
    }
}
