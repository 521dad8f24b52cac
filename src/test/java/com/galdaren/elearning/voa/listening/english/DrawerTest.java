/*
 * Checks the navigation drawer of MainActivity and the back button on Home. Each test first calls
 * Host.reset, because the app keeps its queue and player in static fields, then gets MainActivity
 * with Home loaded from Host.startMain and taps drawer entries by their visible text through
 * Host.openSection. Started intents are read back in order from the activity's shadow, and the
 * rate flag is read from the private preferences file the app writes.
 */
package com.galdaren.elearning.voa.listening.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.galdaren.elearning.voa.listening.english.fragment.DownloadedLessonsFragment;
import com.galdaren.elearning.voa.listening.english.fragment.FavoriteLessonsFragment;
import com.galdaren.elearning.voa.listening.english.fragment.VocabularyFragment;
import com.tdapps.voalisteningenglish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private static final String RATE = "market://details?id=com.tdapps.voalisteningenglish";

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Takes the first fragment the support manager holds, which is the shown screen only while a
     * single fragment is attached at a time.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Reads the rate flag with a default of false, so a run that never rates sees false.
     */
    private static boolean rated(MainActivity main) {
        return main.getSharedPreferences("Drugs", Context.MODE_PRIVATE).getBoolean("rate", false);
    }

    /** The sections show their lists or start their intents; back returns to Home. */
    @Test
    public void sectionsShowTheirListsOrStartTheirIntents() throws Exception {
        MainActivity main = Host.startMain();
        // Right after start, Home is the VocabularyFragment.
        assertTrue(shown(main) instanceof VocabularyFragment);
        Host.openSection(main, "Favorite Lessons");
        assertTrue(shown(main) instanceof FavoriteLessonsFragment);
        main.onBackPressed();
        // Idling lets the back stack pop and any posted work finish before the shown fragment is
        // checked.
        Host.idle();
        assertTrue(shown(main) instanceof VocabularyFragment);
        // Back restores not only the fragment but also the current section, the first entry of the
        // section list.
        assertSame(main.getSectionList().get(0), main.getCurrentSection());
        Host.openSection(main, "Downloaded Lessons");
        assertTrue(shown(main) instanceof DownloadedLessonsFragment);

        // Sections that leave the app start an intent instead of changing the fragment; each
        // intent is read right after its tap, so the order of taps and reads must match.
        Host.openSection(main, "Feedback");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        Host.openSection(main, "© Sample Studio");
        assertEquals("market://search?q=pub:Example Studio", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Recommended App opens the store page; the flag is saved only when a network is up. */
    @Test
    public void recommendedAppSavesTheRateFlagOnlyWhenOnline() throws Exception {
        MainActivity main = Host.startMain();
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the store intent is still started, but the flag must stay false.
        shadowOf(network).setActiveNetworkInfo(null);
        Host.openSection(main, "Recommended App");
        assertEquals(RATE, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(rated(main));

        // The saved NetworkInfo is put back rather than a new one built, which restores the
        // connection for the second tap.
        shadowOf(network).setActiveNetworkInfo(online);
        Host.openSection(main, "Recommended App");
        assertEquals(RATE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(rated(main));
    }

    /** Until rated, back on Home asks; OK rates. Then a first back warns, a second exits. */
    @Test
    public void backOnHomeAsksToRateThenNeedsTwoPresses() throws Exception {
        MainActivity main = Host.startMain();
        // With the flag unset, the first back on Home shows the rate dialog instead of exiting.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK both starts the store intent and sets the flag, and leaves the activity running.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(RATE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(rated(main));
        assertFalse(main.isFinishing());

        // Once rated, a first back on Home only shows the warning toast.
        main.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // leaving Home in between starts the count again
        Host.openSection(main, "Favorite Lessons");
        // From Favorite Lessons this back returns to Home; the next back is again a first press on
        // Home and only warns, and the one after finishes.
        main.onBackPressed();
        Host.idle();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Cancel on the quit dialog closes the app. */
    @Test
    public void cancelOnTheQuitDialogClosesTheApp() throws Exception {
        MainActivity main = Host.startMain();
        main.onBackPressed();
        // Cancel finishes the activity without setting the flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(main.isFinishing());
        assertFalse(rated(main));
    }
}
