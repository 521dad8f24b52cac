/*
 * Checks the lesson list of one group and the database grouping behind Home. Most tests open the
 * group from Home's first row, tap lessons and read each started Intent from the shadow; the
 * player is built from that Intent only where playback matters, and its result is handed back with
 * receiveResult so the list refreshes. Two tests write rows straight into the app's SQLite file,
 * table l with columns t, a and g, to shape what the list and LessonDatabase.getGroups read.
 */
package com.galdaren.elearning.voa.listening.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.tdapps.voalisteningenglish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
    /** The group key of "About Animals", as the database stores it. */
    static final String ANIMALS = "QWJvdXQgQW5pbWFscw==";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        main = Host.startMain();
    }

    /**
     * Home's first row is the About Animals group, as the title check below confirms; Host.next
     * builds the activity started last.
     */
    private ListLessonsActivity openAnimals() {
        Host.tapRow((ListView) main.findViewById(R.id.listView), 0);
        return Host.next(main, ListLessonsActivity.class);
    }

    /**
     * Builds the row with a null convertView, so the colour reflects the adapter's current data
     * and not a recycled view.
     */
    private static int color(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtText)).getCurrentTextColor();
    }

    /** A Home row lists its group's lessons by title; a double tap opens the player once. */
    @Test
    public void groupListsItsLessonsAndOpensThePlayerOnce() {
        // Stores index 1 under the group key in the package-named preferences; the list paints
        // that row red as the one played last and the others grey, 0xFF888888.
        main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).edit().putInt(ANIMALS, 1).commit();
        ListLessonsActivity list = openAnimals();
        assertEquals("About Animals", list.getTitle());
        ListView lessons = list.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Bees at Work", "Birds in the City", "Wolves Come Back"), Host.rows(lessons));
        assertEquals(Color.RED, color(lessons, 1));
        assertEquals(0xFF888888, color(lessons, 0));

        // Two quick taps must start only one player: after the first Intent is read, the queue of
        // started activities is empty.
        Host.tapRow(lessons, 2);
        Host.tapRow(lessons, 2);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayViewActivity.class.getName(), intent.getComponent().getClassName());
        // The Intent carries the group key as stored, not the group's title, together with the
        // tapped row's position and title.
        assertEquals(ANIMALS, intent.getStringExtra("category"));
        assertEquals(2, intent.getIntExtra("index", -1));
        assertEquals("Wolves Come Back", intent.getStringExtra("title"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** The lesson played last turns red when the player returns; the home arrow leaves, playing on. */
    @Test
    public void theLessonPlayedLastIsHighlightedAndHomeGoesBack() throws Exception {
        // Registers the file of Wolves Come Back, row 2, so the shadow player can prepare it;
        // without it Host.playing never turns true and waitFor times out.
        Host.audio(Host.STREAM + "animals_01.mp3");
        ListLessonsActivity list = openAnimals();
        ListView lessons = list.findViewById(R.id.listView);
        Host.tapRow(lessons, 2);
        Intent intent = shadowOf(list).getNextStartedActivity();
        PlayViewActivity player = Robolectric.buildActivity(PlayViewActivity.class, intent).setup().get();
        Host.waitFor(Host::playing);
        player.onBackPressed();
        // Delivering the cancelled result by hand is what makes the list re-read the last played
        // index, moving the red highlight from row 1 to row 2.
        shadowOf(list).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(Color.RED, color(lessons, 2));
        assertEquals(0xFF888888, color(lessons, 1));

        // The home arrow finishes the list but leaves the shared static player playing.
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
        assertTrue(Host.playing());
    }

    /** The ad stand-ins never fill, and every tap still opens the player. */
    @Test
    public void everyTapOpensThePlayerThoughNoAdFills() {
        ListLessonsActivity list = openAnimals();
        ListView lessons = list.findViewById(R.id.listView);
        // Each result is received before the next tap, so each tap's Intent is read alone and its
        // index matches the row.
        for (int i = 0; i < 3; i++) {
            Host.tapRow(lessons, i);
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(i, intent.getIntExtra("index", -1));
            shadowOf(list).receiveResult(intent, Activity.RESULT_CANCELED, null);
        }
    }

    /** A group of 32 lessons whose titles repeat opens, its lessons ordered by title. */
    @Test
    public void aGroupWithRepeatedTitlesOpens() {
        // Opens the same file the app uses, read-write, and appends rows that the app's next query
        // sees.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("database.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        for (int i = 0; i < 32; i++) {
            ContentValues row = new ContentValues();
            // i % 3 + 1 repeats titles 1, 2, 3: title 1 for i = 0, 3 … 30 (11 rows), title 2 for i
            // = 1 … 31 (11 rows), title 3 for i = 2 … 29 (10 rows).
            row.put("t", "Word Story " + (i % 3 + 1));
            row.put("a", "d29yZHMubXAz"); // "words.mp3"
            row.put("g", "QWJvdXQgV29yZHM="); // "About Words"
            db.insert("l", null, row);
        }
        db.close();
        // The list is opened straight from an Intent with the key under category, without going
        // through Home.
        Intent intent = new Intent(main, ListLessonsActivity.class).putExtra("category", "QWJvdXQgV29yZHM=");
        ListLessonsActivity list = Robolectric.buildActivity(ListLessonsActivity.class, intent).setup().get();
        List<String> rows = Host.rows((ListView) list.findViewById(R.id.listView));
        assertEquals(32, rows.size());
        // Sorted by title the rows run 0–10 title 1, 11–21 title 2, 22–31 title 3, so indices 10,
        // 11 and 31 hold only if all 32 rows are sorted and none is dropped.
        assertEquals(Arrays.asList("Word Story 1", "Word Story 2", "Word Story 3"),
                Arrays.asList(rows.get(10), rows.get(11), rows.get(31)));
    }

    /** Rows of one group count only while they stand next to each other. */
    @Test
    public void groupsCountAdjacentRowsOnly() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("database.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        ContentValues row = new ContentValues();
        row.put("t", "Late Lesson");
        row.put("g", "QWJvdXQgSGVhbHRo"); // "About Health", after the other groups' rows
        db.insert("l", null, row);
        db.close();
        List<Integer> health = new ArrayList<>();
        // Each group entry carries in getStatus the count of its adjacent rows; the late row forms
        // a second About Health entry of 1 beside the earlier one of 2, for 10 entries in all.
        List groups = new LessonDatabase(main).getGroups();
        for (Object group : groups) {
            if (((Lesson) group).getTitle().equals("About Health")) {
                health.add(((Lesson) group).getStatus());
            }
        }
        // Sorting makes the check independent of where the two entries fall in the list.
        Collections.sort(health);
        assertEquals(10, groups.size());
        assertEquals(Arrays.asList(1, 2), health);
    }
}
