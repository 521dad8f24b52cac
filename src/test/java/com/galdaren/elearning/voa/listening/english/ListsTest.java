/*
 * Checks the Favorite Lessons and Downloaded Lessons screens of MainActivity: what they list, how
 * a tapped row plays, and how a right-to-left swipe removes a lesson while the shared queue and
 * mini player stay in step. Setup marks lessons in LessonDatabase or creates empty files in the
 * app's external downloads folder, registers their audio with the shadow media player, then opens
 * the section from the drawer. Playing goes through the full player built from the started Intent,
 * and back hands a cancelled result to MainActivity and idles, so the list and mini player refresh
 * before assertions.
 */
package com.galdaren.elearning.voa.listening.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.tdapps.voalisteningenglish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private LessonDatabase database;
    private File downloads;

    @Before
    public void setUp() {
        Host.reset();
        database = new LessonDatabase(RuntimeEnvironment.getApplication());
        downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /** The lessons of "About Animals": Bees at Work, Birds in the City, Wolves Come Back. */
    private List<Lesson> animals() {
        return database.getLessonsByGroup(GroupListTest.ANIMALS);
    }

    /**
     * The section loads its list in the background after the tap, hence the wait for an adapter.
     */
    private static ListView open(MainActivity main, String section) throws Exception {
        Host.openSection(main, section);
        ListView list = main.findViewById(R.id.listView);
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps a row, plays its lesson, and comes back to the list. */
    private static PlayViewActivity play(MainActivity main, ListView list, int position) throws Exception {
        // Passes the laid-out child view, so position must be both the adapter position and the
        // child index, which holds while the list sits at its top.
        list.performItemClick(list.getChildAt(position), position, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlayViewActivity player = Robolectric.buildActivity(PlayViewActivity.class, intent).setup().get();
        Host.waitFor(Host::playing);
        return player;
    }

    /**
     * Receiving the result with the player's own Intent makes the lists reload; the idle lets that
     * reload finish.
     */
    private static void back(MainActivity main, PlayViewActivity player) throws Exception {
        player.onBackPressed();
        shadowOf(main).receiveResult(player.getIntent(), Activity.RESULT_CANCELED, null);
        Host.idle();
    }

    /** Marks the lessons of "About Animals" as favourites, their audio at hand. */
    private void favouriteAnimals() {
        for (Lesson lesson : animals()) {
            lesson.setFavorite(1);
            database.setFavorite(lesson);
            // Registers each file under both stream prefixes, so playback prepares whichever of
            // the two addresses is asked for.
            Host.audio(Host.STREAM + lesson.getFileName());
            Host.audio(Host.MINI_STREAM + lesson.getFileName());
        }
    }

    private int favourites() {
        ArrayList<Lesson> lessons = new ArrayList<>();
        // loadFavorites fills the list it is given instead of returning one.
        database.loadFavorites(lessons);
        return lessons.size();
    }

    /** Favourites by title; a swipe unfavourites and keeps the queue on the playing lesson. */
    @Test
    public void favouritesListPlaysAndSwipesAway() throws Exception {
        favouriteAnimals();
        MainActivity main = Host.startMain();
        ListView list = open(main, "Favorite Lessons");
        assertEquals(Arrays.asList("Bees at Work", "Birds in the City", "Wolves Come Back"), Host.rows(list));
        // Plays row 1, Birds in the City, so the queue is the three favourites at index 1.
        PlayViewActivity player = play(main, list, 1);
        assertEquals("favorites", player.getIntent().getStringExtra("category"));
        back(main, player);
        View mini = main.findViewById(R.id.playView);
        // The mini player names the queue's section in angle brackets.
        assertEquals("<Favorite Lessons>", Host.text(mini, R.id.groupName));

        Host.swipe(list, 0); // another lesson: the index follows the playing one
        // A swipe must not count as a tap, so no player is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Arrays.asList("Birds in the City", "Wolves Come Back"), Host.rows(list));
        assertEquals(2, favourites());
        // The playing index drops from 1 to 0 because the removed row stood before the playing
        // one, and playback goes on.
        assertEquals(0, PlayViewActivity.currentIndex);
        assertEquals("Birds in the City", Host.text(mini, R.id.name));
        assertTrue(Host.playing());

        Host.swipe(list, 0); // the playing lesson: the queue falls back to its first
        assertEquals(0, PlayViewActivity.currentIndex);
        assertEquals("Wolves Come Back", Host.text(mini, R.id.name));
        // Removing the playing lesson releases the shared player, so the static field is null,
        // while the mini player shows the new first lesson.
        assertNull(PlayViewActivity.mediaPlayer);

        // Removing the last favourite empties the queue: the mini player hides and the empty
        // message shows.
        Host.swipe(list, 0);
        assertEquals(0, favourites());
        assertEquals(View.GONE, mini.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_lessons).getVisibility());
    }

    /** Unfavoured in the player, the lesson leaves the list when the player returns. */
    @Test
    public void favouritesReloadWhenThePlayerReturns() throws Exception {
        favouriteAnimals();
        MainActivity main = Host.startMain();
        ListView list = open(main, "Favorite Lessons");
        // The favourite toggle is the parent of the heart image; clicking it unmarks the lesson
        // being played in the database.
        PlayViewActivity player = play(main, list, 0);
        ((View) player.findViewById(R.id.imgFavorite).getParent()).performClick();
        back(main, player);
        // Both the list and the static queue drop the lesson once the player's result comes back.
        assertEquals(Arrays.asList("Birds in the City", "Wolves Come Back"), Host.rows(list));
        assertEquals(2, ListLessonsActivity.lessons.size());
    }

    /** Stored files of lessons marked downloaded; a swipe deletes the file and the mark. */
    @Test
    public void downloadedListPlaysAndSwipesAway() throws Exception {
        List<Lesson> lessons = animals();
        // Only the first two lessons of the group are marked with setListened, which is the mark
        // the downloaded screen reads.
        for (Lesson lesson : lessons.subList(0, 2)) {
            lesson.setListened(1);
            database.setListened(lesson);
        }
        // a copy under another name of the same base matches; a file of an unmarked lesson does not
        File bees = new File(downloads, "animals_03-1.mp3");
        File birds = new File(downloads, "animals_02.mp3");
        // The third file belongs to Wolves Come Back, which is not marked, so it must not appear.
        File wolves = new File(downloads, "animals_01.mp3");
        for (File file : new File[] {bees, birds, wolves}) {
            // createNewFile returns false if the file already exists, which would stop the run
            // here.
            assertTrue(file.createNewFile());
            Host.audio(file.getAbsolutePath());
        }
        MainActivity main = Host.startMain();
        ListView list = open(main, "Downloaded Lessons");
        List<String> rows = Host.rows(list);
        // The order of the screen is not relied on: the titles are sorted for comparison, and the
        // row of Birds is then looked up by title.
        Collections.sort(rows);
        assertEquals(Arrays.asList("Bees at Work", "Birds in the City"), rows);

        int birdsRow = Host.rows(list).indexOf("Birds in the City");
        PlayViewActivity player = play(main, list, birdsRow);
        assertEquals("downloaded", player.getIntent().getStringExtra("category"));
        // A lesson played from its stored file hides the download button.
        assertEquals(View.GONE, player.findViewById(R.id.btnDownload).getVisibility());
        back(main, player);

        // With two rows, 1 - birdsRow is the position of the other row.
        Host.swipe(list, 1 - birdsRow); // the other lesson
        assertEquals(Collections.singletonList("Birds in the City"), Host.rows(list));
        assertEquals(0, PlayViewActivity.currentIndex);
        assertTrue(Host.playing());
        // The swipe deletes the stored copy with the -1 suffix and clears its mark, leaving one
        // listened lesson.
        assertFalse(bees.exists());
        assertEquals(1, database.getListenedLessons().size());
    }

    /** With nothing stored the lists show their empty message. */
    @Test
    public void emptyListsShowTheirMessage() throws Exception {
        // With no lesson marked and no file stored, both sections show the empty message.
        MainActivity main = Host.startMain();
        open(main, "Favorite Lessons");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_lessons).getVisibility());
        open(main, "Downloaded Lessons");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_lessons).getVisibility());
    }
}
