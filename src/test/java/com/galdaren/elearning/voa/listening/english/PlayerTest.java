/*
 * Robolectric tests that drive the lesson player screen the way a user reaches it: Home, then a
 * group's lesson list, then a lesson. Before each test, setUp calls Host.reset and registers one
 * streamed audio file per lesson of the first group. The open helper starts each test with a
 * lesson already playing. The tests check the screen, the controls and the database through the
 * player's static fields (mediaPlayer, currentIndex, repeatEnabled) and its views. Lesson changes
 * are detected by waiting for mediaPlayer to become a different instance than the one captured
 * before the action.
 */
package com.galdaren.elearning.voa.listening.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * App-specific external downloads folder, set only by open, so tests must call open before
     * placing stored files in it.
     */
    private File downloads;

    @Before
    public void setUp() {
        Host.reset();
        // Lesson position n of the first group maps to animals_0(n+1).mp3; the download test
        // confirms position 1 uses animals_02.mp3.
        for (String file : new String[] {"animals_01.mp3", "animals_02.mp3", "animals_03.mp3"}) {
            Host.audio(Host.STREAM + file);
        }
    }

    /** Opens a lesson of "About Animals" (Bees at Work, Birds in the City, Wolves Come Back) from Home. */
    private PlayViewActivity open(int position) throws Exception {
        // Row 0 of Home is "About Animals" (see StartTest). Each step waits for the next activity,
        // and the helper returns only once audio is playing.
        MainActivity main = Host.startMain();
        downloads = main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Host.tapRow((ListView) main.findViewById(R.id.listView), 0);
        ListLessonsActivity list = Host.next(main, ListLessonsActivity.class);
        Host.tapRow((ListView) list.findViewById(R.id.listView), position);
        PlayViewActivity player = Host.next(list, PlayViewActivity.class);
        Host.waitFor(Host::playing);
        return player;
    }

    /** Handles that the process holds open on the lesson database. */
    private static int openDatabases() throws Exception {
        // Each entry of /proc/self/fd is a link to an open file; the canonical path resolves it,
        // so the count is how many handles point at the lesson database. Zero means every handle
        // the app opened was closed again.
        int open = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().endsWith("/databases/database.db")) {
                open++;
            }
        }
        return open;
    }

    private static int background(View view) {
        // Gives the drawable resource the background was inflated from, so it can be compared with
        // R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int image(PlayViewActivity player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Waits until a player other than the old one plays the lesson. */
    private static void waitForLesson(PlayViewActivity player, MediaPlayer old, String title) throws Exception {
        // Checking the title only after a new MediaPlayer appears keeps the assertion from running
        // against the previous lesson.
        Host.waitForNewPlayer(old);
        assertEquals(title, player.getTitle());
    }

    private static void tap(PlayViewActivity player, int button, String title) throws Exception {
        // Captured before the click, because a lesson change replaces the static mediaPlayer; the
        // old instance is what the wait compares against.
        MediaPlayer old = PlayViewActivity.mediaPlayer;
        player.findViewById(button).performClick();
        waitForLesson(player, old, title);
    }

    /** Title, text, favourite icon, download row, and the audio playing with its times. */
    @Test
    public void playerShowsTheLessonAndPlaysItsAudio() throws Exception {
        PlayViewActivity player = open(1);
        assertEquals("Birds in the City", player.getTitle());
        assertTrue(Host.text(player, R.id.content).contains("Some birds learn to live in cities."));
        assertEquals(R.drawable.ic_favorite, image(player, R.id.imgFavorite));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btnDownload).getVisibility());
        // The registered audio is 60000 ms long, so the seek bar's range is milliseconds and the
        // total time reads 60000 ms = 1 min 0 s, shown as 01:00.
        assertEquals(60000, player.seekBar.getMax());
        assertEquals("01:00", Host.text(player, R.id.totalTime));
        assertEquals(R.drawable.btn_pause, background(player.findViewById(R.id.btnPlay)));
        // Advancing the main looper by 5 s also moves the clock the shadow player plays by, so the
        // current-time label should reach 00:05.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Host.waitFor(() -> Host.text(player, R.id.currTime).equals("00:05"));
    }

    /** A stored file plays before the stream, with no network too, and the download row hides. */
    @Test
    public void aStoredFilePlaysAndHidesTheDownloadRow() throws Exception {
        PlayViewActivity player = open(0);
        // open(0) followed by Next lands on lesson 1, so the stored copy must be named
        // animals_02.mp3 to be found.
        File stored = new File(downloads, "animals_02.mp3");
        assertTrue(stored.createNewFile());
        Host.audio(stored.getAbsolutePath());
        // With no active network, the only way the next lesson can load is from the stored file.
        shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(player, R.id.btnNext, "Birds in the City");
        // The data source must be the local path, not the STREAM URL.
        assertEquals(DataSource.toDataSource(stored.getAbsolutePath()), shadowOf(PlayViewActivity.mediaPlayer).getDataSource());
        assertEquals(View.GONE, player.findViewById(R.id.btnDownload).getVisibility());
    }

    /** Play/pause, previous/next with the list's ends disabled, seek and repeat. */
    @Test
    public void controlsDriveThePlayer() throws Exception {
        PlayViewActivity player = open(0);
        View play = player.findViewById(R.id.btnPlay);
        // Lesson 0 is the first in the list, so Previous starts disabled.
        assertFalse(player.findViewById(R.id.btnPrevious).isEnabled());
        play.performClick();
        assertFalse(PlayViewActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, background(play));
        play.performClick();
        assertTrue(PlayViewActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_pause, background(play));

        tap(player, R.id.btnNext, "Birds in the City");
        // Index 2 is the last of the three lessons, so Next becomes disabled while Previous is
        // enabled again.
        tap(player, R.id.btnNext, "Wolves Come Back");
        assertFalse(player.findViewById(R.id.btnNext).isEnabled());
        assertTrue(player.findViewById(R.id.btnPrevious).isEnabled());
        tap(player, R.id.btnPrevious, "Birds in the City");
        assertEquals(1, PlayViewActivity.currentIndex);
        // Three lesson changes have passed by now, so this checks that no database handle is left
        // open across them.
        assertEquals(0, openDatabases());

        // the user drags the bar to its middle and lets go
        long t = SystemClock.uptimeMillis();
        float x = player.seekBar.getWidth() / 2f;
        player.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        player.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        Host.idle();
        // The tap at half the width should move a 60000 ms bar to about 30000; the player must
        // follow to within 100 ms, and the second check rules out a bar that stayed near 0.
        assertEquals(player.seekBar.getProgress(), PlayViewActivity.mediaPlayer.getCurrentPosition(), 100);
        assertTrue(player.seekBar.getProgress() > 20000);

        player.findViewById(R.id.btnRepeat).performClick();
        // Repeat starts enabled, so the first click turns it off.
        assertFalse(PlayViewActivity.repeatEnabled);
        assertEquals(R.drawable.ic_repeat_one, image(player, R.id.btnRepeat));
        // The default passed is the opposite of the expected value, so the assertion passes only
        // if "repeat" was actually written.
        assertFalse(player.prefs.getBoolean("repeat", true));
        player.findViewById(R.id.btnRepeat).performClick();
        assertTrue(player.prefs.getBoolean("repeat", false));
    }

    /** At the end of a track, repeat on moves on and wraps to the first; off replays it. */
    @Test
    public void theEndOfATrackMovesOnOrReplays() throws Exception {
        // Starts on the last lesson with repeat still on; idling 60 s reaches the end of the 60000
        // ms track, and playback wraps to index 0.
        PlayViewActivity player = open(2);
        MediaPlayer last = PlayViewActivity.mediaPlayer;
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitForLesson(player, last, "Bees at Work");
        assertEquals(0, PlayViewActivity.currentIndex);

        // Turning repeat off makes the end of the track replay the same lesson: the index stays 0,
        // the same MediaPlayer is playing, and its position is back under 1 s.
        player.findViewById(R.id.btnRepeat).performClick();
        MediaPlayer first = PlayViewActivity.mediaPlayer;
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Host.idle();
        assertEquals(0, PlayViewActivity.currentIndex);
        assertTrue(first.isPlaying());
        assertTrue(first.getCurrentPosition() < 1000);
    }

    /** With no network a toast shows, and play loads the audio again. */
    @Test
    public void withoutNetworkPlayLoadsAgain() throws Exception {
        PlayViewActivity player = open(0);
        ConnectivityManager network = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        player.findViewById(R.id.btnNext).performClick();
        // With no network, Next fails: needsReload is set, a network_fail toast shows, mediaPlayer
        // is cleared, and Play stays enabled so the user can retry.
        Host.waitFor(() -> player.needsReload);
        assertEquals(player.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
        assertNull(PlayViewActivity.mediaPlayer);
        assertTrue(player.findViewById(R.id.btnPlay).isEnabled());

        shadowOf(network).setActiveNetworkInfo(online);
        // The failed Next had already moved to lesson 1, so Play reloads "Birds in the City".
        tap(player, R.id.btnPlay, "Birds in the City");
    }

    /** The heart toggles the favourite in the database; unfavourited in Favourites, back releases the player. */
    @Test
    public void theHeartTogglesTheFavourite() throws Exception {
        PlayViewActivity player = open(1);
        // The click is sent to the icon's parent view, not to the ImageView itself.
        View heart = (View) player.findViewById(R.id.imgFavorite).getParent();
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_do, image(player, R.id.imgFavorite));
        ArrayList<Lesson> favourites = new ArrayList<>();
        new LessonDatabase(player).loadFavorites(favourites);
        assertEquals("Birds in the City", favourites.get(0).getTitle());
        // Going back from an ordinary lesson list leaves playback running.
        player.onBackPressed();
        assertTrue(Host.playing());

        Intent intent = new Intent(player, PlayViewActivity.class).putExtra("category", "favorites").putExtra("index", 0);
        // Set before the activity is built so that index 0 in the "favorites" category is "Birds
        // in the City".
        ListLessonsActivity.lessons = favourites;
        MediaPlayer kept = PlayViewActivity.mediaPlayer;
        PlayViewActivity again = Robolectric.buildActivity(PlayViewActivity.class, intent).setup().get();
        waitForLesson(again, kept, "Birds in the City");
        ((View) again.findViewById(R.id.imgFavorite).getParent()).performClick();
        // The same list is refilled; it can only end empty if loadFavorites clears it before
        // adding.
        new LessonDatabase(player).loadFavorites(favourites);
        assertTrue(favourites.isEmpty());
        again.onBackPressed();
        // Going back from Favourites after unfavouriting the lesson leaves mediaPlayer null.
        assertNull(PlayViewActivity.mediaPlayer);
    }

    /** Download asks DownloadManager for the file, removes older copies and marks the lesson. */
    @Test
    public void downloadRequestsTheFileAndMarksTheLesson() throws Exception {
        PlayViewActivity player = open(1);
        // An "-1" numbered copy of the same lesson file; the download must delete it before
        // requesting the file again.
        File older = new File(downloads, "animals_02-1.mp3");
        assertTrue(older.createNewFile());
        player.findViewById(R.id.btnDownload).performClick();
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("http://www.lessons.example/voadata/animals_02.mp3", shadowOf(request).getUri().toString());
        assertEquals(new File(downloads, "animals_02.mp3").getAbsolutePath(), shadowOf(request).getDestination().getPath());
        assertFalse(older.exists());
        // Downloading also records the lesson as listened.
        ArrayList listened = new LessonDatabase(player).getListenedLessons();
        assertEquals("Birds in the City", ((Lesson) listened.get(0)).getTitle());
    }

    /** Times show minutes and seconds of a duration in milliseconds. */
    @Test
    public void formatTimeShowsMinutesAndSeconds() {
        assertEquals("00:00", PlayerUtils.formatTime(0));
        // 125000 ms is 125 s, which is 2 min 5 s, shown as 02:05.
        assertEquals("02:05", PlayerUtils.formatTime(125000));
        // 3599999 ms is 3599.999 s; the fraction is dropped, leaving 3599 s = 59 min 59 s.
        assertEquals("59:59", PlayerUtils.formatTime(3599999));
    }
}
