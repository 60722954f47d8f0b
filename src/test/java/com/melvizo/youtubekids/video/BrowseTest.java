/*
 * Robolectric tests that start the app past onboarding with a given stored playlist and check what
 * the videos screen lists under its tabs, how it pages, how it reports a server error or an empty
 * playlist, and that cards open the player. Each test builds the playlist through the shared
 * PlaylistManager field; start saves it, and launch sets the onboarding flag, runs the 2000 ms
 * splash and keeps the resulting VideosActivity in videos. The waiting helpers poll the list until
 * real cards are bound, and tearDown clears any request failures set on the shared server.
 */
package com.melvizo.youtubekids.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melvizo.backend.BackendServer;
import com.melvizo.youtubekids.AppRunner;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.onboarding.ui.OnboardingActivity;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.video.player.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The Trending, Videos and Channels tabs of VideosActivity, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h800dp") // wide enough to show a page of cards at once
public class BrowseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlaylistManager playlists;
    private BackendServer server;
    private Activity videos;

    @Before
    public void setUp() {
        server = AppRunner.backend();
        playlists = new PlaylistManager(app);
    }

    @After
    public void tearDown() {
        server.failRequests(0, null);
    }

    /**
     * Adds the channel ids to the manager's playlist and returns it for further edits; nothing is
     * stored until start calls savePlaylist.
     */
    private Playlist playlist(int... channels) {
        for (int channel : channels) {
            playlists.getPlaylist().addChannel(channel);
        }
        return playlists.getPlaylist();
    }

    /** Saves the playlist as onboarding does, then starts the app and passes the splash. */
    private void start() {
        playlists.savePlaylist();
        launch();
    }

    private void launch() {
        SharedPrefUtils.putBoolean(app, "HAS_DONE_ONBOARDING", true);
        AppRunner.launch();
        AppRunner.advance(2000);
        videos = AppRunner.next();
        assertTrue(videos instanceof VideosActivity);
    }

    private RecyclerView list() {
        return (RecyclerView) videos.findViewById(R.id.video_list);
    }

    /** Waits until the list holds count items and shows cards (not placeholders). */
    private void waitForCount(final int count) {
        // A title view in the first child tells real cards from placeholder ones, and the list
        // must be shown, not replaced by the error view.
        AppRunner.waitFor(() -> list().getAdapter().getItemCount() == count && list().isShown()
                && list().getChildCount() > 0 && list().getChildAt(0).findViewById(R.id.title) != null);
    }

    private void tab(int id) {
        // performClick returns true only if a click listener ran, so the assertion also proves the
        // tab is wired; idle then runs the posted work.
        assertTrue(videos.findViewById(id).performClick());
        AppRunner.idle();
    }

    private Activity openFirstCard() {
        list().getChildAt(0).findViewById(R.id.card).performClick();
        Activity player = AppRunner.next();
        assertTrue(player instanceof VideoPlayerActivity);
        return player;
    }

    /**
     * Channels 1, 2 and 3 give six trending cards, each adding its title and channel name to the
     * texts, so the twelve texts from index 4 are four Animals cards, then one each from Numbers
     * and Colors.
     */
    @Test
    public void opensOnTrendingWithChannelNames() {
        playlist(1, 2, 3);
        start();
        assertTrue(videos.findViewById(R.id.trending_btn).isSelected());
        assertNotNull(((ImageView) videos.findViewById(R.id.round_bg)).getDrawable()); // the theme's highlight under the tab
        waitForCount(6);
        assertEquals(Arrays.asList("Animals song 1", "Animals", "Animals song 5", "Animals", "Animals song 12", "Animals",
                "Animals song 30", "Animals", "Numbers song 2", "Numbers", "Colors song 1", "Colors"),
                AppRunner.texts(videos).subList(4, 16));
    }

    @Test
    public void videosFollowThePlaylistAndChannelsLeaveOutEmptyOnes() {
        // Excluding numbers0002 and including colors00002 from channel 3 leaves five videos: the
        // four other Numbers songs and Colors song 2. Channels shows Colors, never added as a
        // channel, with its total of 4 videos, not the single included one.
        Playlist playlist = playlist(2, 4);
        playlist.addExcludedVideo(2, "numbers0002");
        playlist.addIncludedVideo(3, "colors00002");
        start();

        tab(R.id.videos_btn);
        waitForCount(5);
        assertEquals(Arrays.asList("Numbers song 1", "Numbers", "Numbers song 3", "Numbers", "Numbers song 4", "Numbers",
                "Numbers song 5", "Numbers", "Colors song 2", "Colors"), AppRunner.texts(videos).subList(4, 14));

        tab(R.id.channels_btn);
        waitForCount(2); // Space has no videos
        assertEquals(Arrays.asList("Numbers", "5 videos", "Colors", "4 videos"), AppRunner.texts(videos).subList(4, 8));
    }

    @Test
    public void playlistNeverConfiguredListsEveryChannelWithVideos() {
        // With no playlist ever saved, the Channels tab lists all three channels that have videos,
        // each with its total count.
        launch(); // no playlist saved
        tab(R.id.channels_btn);
        waitForCount(3);
        assertEquals(Arrays.asList("Animals", "43 videos", "Numbers", "5 videos", "Colors", "4 videos"), AppRunner.texts(videos).subList(4, 10));
    }

    @Test
    public void channelAndVideoCardsOpenThePlayer() {
        playlist(2);
        start();
        tab(R.id.channels_btn);
        waitForCount(1);
        Activity player = openFirstCard();
        // A channel card starts the player with CHANNEL_ID 2; a video card instead passes the
        // Video as a serializable extra, here numbers0001.
        assertEquals(2, player.getIntent().getIntExtra("CHANNEL_ID", 0));
        player.finish();
        // returnTo gives the activity now on screen, which the rest of the test must use.
        videos = AppRunner.returnTo(videos);

        tab(R.id.videos_btn);
        waitForCount(5);
        player = openFirstCard();
        assertEquals("numbers0001", ((Video) player.getIntent().getSerializableExtra("VIDEO")).getYoutubeId());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOne() {
        // 43 Animals videos minus three excluded leave 40. Pages hold 20, so the first load shows
        // 21 items with the loading card; scrolling to item 20 loads page two for 41, and
        // scrolling to 40 gets an empty page that drops the loading card and shows no error.
        Playlist playlist = playlist(1);
        for (String id : new String[] {"animals0041", "animals0042", "animals0043"}) {
            playlist.addExcludedVideo(1, id);
        }
        start(); // 40 videos: two full pages
        tab(R.id.videos_btn);
        waitForCount(21); // a full page and the loading card
        list().scrollToPosition(20);
        waitForCount(41);
        assertTrue(AppRunner.texts(videos).contains("Animals song 21")); // the second page
        list().scrollToPosition(40);
        waitForCount(40); // the third page is empty: the loading card goes, the list stays
        assertFalse(videos.findViewById(R.id.video_list_error).isShown());
    }

    @Test
    public void serverErrorShowsSnackbarWithItsMessage() {
        // Every request fails with status 500, and the snackbar shows the HTTP status line, not
        // the body text passed here.
        server.failRequests(500, "Server down");
        playlist(1);
        start();
        AppRunner.waitFor(() -> AppRunner.snackbar(videos) != null);
        assertEquals("HTTP 500 Internal Server Error", AppRunner.snackbar(videos));
    }

    @Test
    public void playlistWithNothingInItShowsTheEmptyListMessage() {
        // An empty saved playlist shows the error view in place of the list. On Channels the list
        // ends with no items; marking the playlist changed and returning to the screen reloads it,
        // and it stays empty.
        start(); // saved by onboarding, with no channel nor video
        AppRunner.waitFor(() -> videos.findViewById(R.id.video_list_error).isShown());
        assertFalse(list().isShown());

        tab(R.id.channels_btn);
        AppRunner.waitFor(() -> list().getAdapter().getItemCount() == 0); // no placeholder cards left
        ((YoutubeKidsApp) app).setPlaylistChanged(true);
        videos = AppRunner.returnTo(videos); // the empty list loads again
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void searchTurnedOffInOnboardingHidesTheSearchButton() {
        // Runs without the onboarding flag, so onboarding opens after the splash; turning search
        // off on its search page and finishing it gives a videos screen with the search button
        // gone.
        AppRunner.launch();
        AppRunner.advance(2000);
        Activity onboarding = AppRunner.next();
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.pager);
        pager.setCurrentItem(4); // the search page
        AppRunner.idle();
        assertTrue(pager.findViewById(R.id.search_off_btn).performClick());
        AppRunner.idle();
        ((OnboardingActivity) onboarding).finishOnboarding();
        videos = AppRunner.next();
        assertEquals(View.GONE, videos.findViewById(R.id.search_btn).getVisibility());
    }
}
