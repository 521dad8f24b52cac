/*
 * Starts the app the way the launcher does and prints the drawer's texts and the Home rows to
 * standard output, asserting nothing. The splash activity is built first and only the main
 * looper's clock is advanced, so its delayed start of the next activity fires. The Intent it
 * started then builds MainActivity, and Host.waitFor polls until the Home list has an adapter
 * before anything is read.
 */
package com.galdaren.elearning.voa.listening.english;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tdapps.voalisteningenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start in its host: `mvn -q test -Dtest=AppStart`. Opens the launcher, lets its 600 ms
 * pass, opens the MainActivity it started, lets Home load and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash's start had not fired within this span, getNextStartedActivity would give
        // null and MainActivity would be built without the splash's Intent.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView home = main.findViewById(R.id.listView);
        // The Home adapter is set only after background work, so it is polled; reading rows
        // earlier would meet a null adapter.
        Host.waitFor(() -> home.getAdapter() != null);
        System.out.println("Drawer:");
        // Relies on the content view's first child being the DrawerLayout and its second child the
        // drawer panel; any other layout makes this cast or the printout wrong.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        print(drawer.getChildAt(1));
        System.out.println(main.getTitle() + ":");
        ListAdapter rows = home.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is built fresh with a null convertView, so the printout does not depend on
            // which rows the ListView has laid out.
            View row = rows.getView(i, null, home);
            System.out.println("  " + ((TextView) row.findViewById(R.id.txtText)).getText()
                    + " (" + ((TextView) row.findViewById(R.id.total)).getText() + ")");
        }
    }

    /**
     * Walks the tree depth first and prints each TextView it meets; other leaf views print
     * nothing, and a TextView is printed, never descended into.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
