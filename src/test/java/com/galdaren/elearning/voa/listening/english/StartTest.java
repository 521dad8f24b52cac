/*
 * Robolectric test of app start: the splash screen must open Home after a 600 ms delay and then
 * finish, and Home must list the nine lesson groups with their lesson counts.
 */
package com.galdaren.elearning.voa.listening.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tdapps.voalisteningenglish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The splash opens MainActivity after 600 ms; Home lists the groups by title. */
    @Test
    public void splashOpensHomeWithTheGroupsAndTheirCounts() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // At 500 ms nothing has started yet. peek leaves the intent in place, whereas get at 600
        // ms consumes it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing the splash must also finish it, so back from Home does not return to it.
        splash.pause();
        assertTrue(splash.get().isFinishing());

        // Robolectric records the started intent without launching it, so Home is built here from
        // that same intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView home = main.findViewById(R.id.listView);
        // The adapter is set after loading rather than during setup, so the test waits for it.
        Host.waitFor(() -> home.getAdapter() != null);
        ListAdapter rows = home.getAdapter();
        String[] names = {"About Animals", "About Health", "About Places", "About Sports", "About Things",
                "American Stories", "Education Report", "How to do things", "This is American"};
        // Lesson counts per group in the same order as the names; "About Animals" has the 3
        // lessons that PlayerTest plays.
        String[] counts = {"3", "2", "2", "2", "2", "3", "2", "2", "2"};
        assertEquals(names.length, rows.getCount());
        for (int i = 0; i < names.length; i++) {
            // getView with a null convertView inflates a fresh row each call, so the two lookups
            // use separate views.
            TextView name = rows.getView(i, null, home).findViewById(R.id.txtText);
            TextView count = rows.getView(i, null, home).findViewById(R.id.total);
            assertEquals(names[i], name.getText().toString());
            assertEquals(counts[i], count.getText().toString());
        }
    }
}
