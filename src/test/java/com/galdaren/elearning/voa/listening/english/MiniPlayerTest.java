/*
 * Checks the mini player on Home, which restores the last queue from shared preferences and drives
 * the shared static MediaPlayer. Each test saves a category and an index the way the player does,
 * starts MainActivity and taps the mini player's buttons; the tap helper records the current
 * player and waits for a different one to be playing, because each lesson load replaces the static
 * instance. The animal lessons' files are registered at setup under both stream prefixes, so loads
 * succeed unless a test cuts the network.
 */
package com.galdaren.elearning.voa.listening.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    @Before
    public void setUp() {
        Host.reset();
        new LessonDatabase(RuntimeEnvironment.getApplication()); // the app has run before
        for (String file : new String[] {"animals_01.mp3", "animals_02.mp3", "animals_03.mp3"}) {
            Host.audio(Host.STREAM + file);
            Host.audio(Host.MINI_STREAM + file);
        }
    }

    /** Saves what the player saves: the last category and its index. */
    private static void played(String category, int index) {
        // The category string is itself the preference key of its index, beside the fixed key that
        // names the last category.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("key_category", category).putInt(category, index).commit();
    }

    /**
     * A paused animator counts as not spinning, and so does a missing one.
     */
    private static boolean spinning() {
        return PlayerUtils.rotationAnimator != null && PlayerUtils.rotationAnimator.isStarted()
                && !PlayerUtils.rotationAnimator.isPaused();
    }

    /** Taps a button of the mini player and waits for the lesson it loads to play. */
    private static void tap(View mini, int button, String title) throws Exception {
        MediaPlayer old = PlayViewActivity.mediaPlayer;
        mini.findViewById(button).performClick();
        Host.waitForNewPlayer(old);
        assertEquals(title, Host.text(mini, R.id.name));
    }

    /**
     * Counts threads whose names start with pool-, the default prefix of executor threads, to see
     * whether background loads have ended.
     */
    private static long loadThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    /** The mini player plays, pauses, steps within the list and opens the full player. */
    @Test
    public void miniPlayerControlsTheQueue() throws Exception {
        // The count before start is the baseline the end of the run waits to return to.
        long threads = loadThreads();
        played(GroupListTest.ANIMALS, 1);
        MainActivity main = Host.startMain();
        View mini = main.findViewById(R.id.playView);
        View play = mini.findViewById(R.id.btnPlay);
        // Saved index 1 of the animals queue selects Birds in the City before anything plays.
        assertEquals("Birds in the City", Host.text(mini, R.id.name));
        assertEquals("<About Animals>", Host.text(mini, R.id.groupName));

        // Play loads the lesson, so a new player replaces the null one and the button shows the
        // pause image.
        tap(mini, R.id.btnPlay, "Birds in the City");
        assertEquals(R.drawable.btn_pause_1, shadowOf(play.getBackground()).getCreatedFromResId());
        // A second click pauses both the audio and the disc; a third resumes the disc.
        play.performClick();
        assertFalse(PlayViewActivity.mediaPlayer.isPlaying());
        assertFalse(spinning());
        play.performClick();
        assertTrue(spinning());

        tap(mini, R.id.btnPrevious, "Bees at Work");
        // Previous at index 0 stays at 0 and starts no load, so the index is checked instead of
        // waiting for a new player.
        mini.findViewById(R.id.btnPrevious).performClick();
        assertEquals(0, PlayViewActivity.currentIndex);
        tap(mini, R.id.btnNext, "Birds in the City");
        tap(mini, R.id.btnNext, "Wolves Come Back");
        // Next at the last index, 2, stays put.
        mini.findViewById(R.id.btnNext).performClick();
        assertEquals(2, PlayViewActivity.currentIndex);
        // Waits until every background load thread has ended, so none outlives the run.
        Host.waitFor(() -> loadThreads() == threads);

        MediaPlayer playing = PlayViewActivity.mediaPlayer;
        // Clicking the mini player opens the full player with key_load_audio false, so it keeps
        // the running player instead of loading again.
        mini.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("key_load_audio", true));
        PlayViewActivity player = Robolectric.buildActivity(PlayViewActivity.class, intent).setup().get();
        Host.waitFor(() -> "Wolves Come Back".contentEquals(player.getTitle()));
        Host.idle();
        // The same instance still plays: the full player took over the running player.
        assertSame(playing, PlayViewActivity.mediaPlayer);
        assertTrue(playing.isPlaying());
    }

    /** At the end of a track the next lesson plays; without network a toast shows. */
    @Test
    public void miniPlayerMovesOnAndWarnsWithoutNetwork() throws Exception {
        played(GroupListTest.ANIMALS, 0);
        MainActivity main = Host.startMain();
        View mini = main.findViewById(R.id.playView);
        tap(mini, R.id.btnPlay, "Bees at Work");
        MediaPlayer first = PlayViewActivity.mediaPlayer;
        // Advances the main looper past the 60 s length that Host.audio registered, so completion
        // fires and the next lesson loads.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Host.waitForNewPlayer(first);
        assertEquals("Birds in the City", Host.text(mini, R.id.name));

        // With no network, next shows the network_fail toast, leaves the play button visible and
        // stops playback.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        mini.findViewById(R.id.btnNext).performClick();
        // The toast comes from the background load, hence the wait.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mini.findViewById(R.id.btnPlay).getVisibility());
        assertFalse(Host.playing());
    }

    /** Home rebuilds the favourites queue, its saved index kept within it, and opening plays it. */
    @Test
    public void homeRestoresTheLastQueue() throws Exception {
        LessonDatabase database = new LessonDatabase(RuntimeEnvironment.getApplication());
        for (Object lesson : database.getLessonsByGroup(GroupListTest.ANIMALS)) {
            ((Lesson) lesson).setFavorite(1);
            database.setFavorite((Lesson) lesson);
        }
        // Index 7 lies beyond the three favourites; Home keeps it within the queue at its last
        // index, 2.
        played("favorites", 7);
        MainActivity main = Host.startMain();
        View mini = main.findViewById(R.id.playView);
        // The mini player turns visible only once the queue is rebuilt in the background.
        Host.waitFor(() -> mini.getVisibility() == View.VISIBLE);
        assertEquals(2, PlayViewActivity.currentIndex);
        assertEquals(3, ListLessonsActivity.lessons.size());
        assertEquals("Wolves Come Back", Host.text(mini, R.id.name));
        assertEquals("<Favorite Lessons>", Host.text(mini, R.id.groupName));

        // Nothing has played yet, so the full player loads the lesson itself and the wait ends
        // once it plays.
        mini.performClick();
        PlayViewActivity player = Host.next(main, PlayViewActivity.class);
        Host.waitFor(Host::playing);
        assertEquals("Wolves Come Back", player.getTitle());
    }

    /** Downloaded lessons come back as the queue too, and play from their files with no network. */
    @Test
    public void homeRestoresTheDownloadedQueue() throws Exception {
        LessonDatabase database = new LessonDatabase(RuntimeEnvironment.getApplication());
        // Index 1 of the animals group is Birds in the City, whose file is stored below under the
        // -1 copy name.
        Lesson birds = (Lesson) database.getLessonsByGroup(GroupListTest.ANIMALS).get(1);
        birds.setListened(1);
        database.setListened(birds);
        Context app = RuntimeEnvironment.getApplication();
        File copy = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "animals_02-1.mp3");
        assertTrue(copy.createNewFile());
        Host.audio(copy.getAbsolutePath());
        played("downloaded", 0);
        MainActivity main = Host.startMain();
        View mini = main.findViewById(R.id.playView);
        Host.waitFor(() -> mini.getVisibility() == View.VISIBLE);
        assertEquals("Birds in the City", Host.text(mini, R.id.name));
        assertEquals("<Downloaded Lessons>", Host.text(mini, R.id.groupName));
        // The downloaded queue holds only the marked lesson, so the saved index 0 is Birds.
        assertEquals(birds.getId(), ListLessonsActivity.lessons.get(0).getId());

        // Cutting the network before play shows the lesson plays from the local copy, as the data
        // source check then confirms.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(mini, R.id.btnPlay, "Birds in the City");
        assertEquals(DataSource.toDataSource(copy.getAbsolutePath()), shadowOf(PlayViewActivity.mediaPlayer).getDataSource());
    }
}
