/*
 * Shows the user's favorite lessons with the same list layout, delete menu, ads and mini-player
 * setup as the downloaded screen. setUpViews creates the database, attaches three favorites
 * listeners and starts FavoritesListTask. When the player returns, onActivityResult reloads
 * favorites from the database into the existing list. If their count changed while the shared
 * player queue holds favorites, it replaces that queue with a copy of the new list, and
 * needsReload carries that decision to the end of the method.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.adapter.LessonAdapter;
import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteLessonsFragment extends Fragment {


    /**
     * Reloaded in place by database.loadFavorites rather than replaced with a new list.
     */
    ArrayList<Lesson> favoriteLessons;
    SlideAndDragListView listView;
    LessonAdapter lessonAdapter;
    LessonDatabase database;
    View rootView;
    /**
     * Set when the player queue must be replaced with the favorites, and cleared once that is
     * done.
     */
    boolean needsReload = false;
    boolean navigating = false;
    ProgressBar progressBar;
    private TextView emptyView;
    int clickCount = 0;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd facebookInterstitial;
    int adCounter = 0;
    private AdView adView;
    private LinearLayout adContainer;
    private List menuItems;

    private void setUpViews() {

        // Created before FavoritesListTask starts and before any reload in onActivityResult uses
        // it.
        database = new LessonDatabase(getActivity());

        listView.setMenu(menuItems);
        listView.setOnMenuItemClickListener(new FavoritesMenuItemClickListener(this));
        listView.setOnListItemClickListener(new FavoritesItemClickListener(this));
        listView.setOnItemDeleteListener(new FavoritesDeleteListener(this));
        new FavoritesListTask(this).execute();
        // When adsEnabled is false, both interstitials stay null.
        if (PlayerUtils.adsEnabled) {
            PlayerUtils.loadBannerAd(getActivity(), adView, adContainer);

            interstitialAd = PlayerUtils.createAdMobInterstitial(getActivity());
            facebookInterstitial = PlayerUtils.createFacebookInterstitial(getActivity());
        }
    }

    final void updateEmptyState() {
        if (favoriteLessons != null && favoriteLessons.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout file as the downloaded screen, so the same view ids are found
        // below.
        rootView = inflater.inflate(R.layout.list_download_layout, container, false);
        listView = (SlideAndDragListView) rootView.findViewById(R.id.listView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        emptyView = (TextView) rootView.findViewById(R.id.no_lessons);
        adView = (AdView) rootView.findViewById(R.id.adView);
        adContainer = (LinearLayout) rootView.findViewById(R.id.view_ad);

        createMenuItems();
        setUpViews();
        PlayerUtils.rotationAnimator = null;
        PlayerUtils.bindMiniPlayerControls(getActivity(), rootView.findViewById(R.id.playView), this);
        return rootView;
    }

    public void createMenuItems() {
        // One menu with two delete buttons that differ only in -1 or 1.
        menuItems = new ArrayList(2);
        int width = getResources().getDimensionPixelSize(R.dimen.delete_width);
        Menu menu;

        menu = new Menu(new ColorDrawable(Color.WHITE), true, 0);
        menu.addItem(new MenuItem.Builder().setWidth(width).setBackground(getResources().getDrawable(R.drawable.bg_delete_item)).setDirection(-1).setIcon(getResources().getDrawable(R.drawable.ic_delete)).build());
        menu.addItem(new MenuItem.Builder().setWidth(width).setBackground(getResources().getDrawable(R.drawable.bg_delete_item)).setDirection(1).setIcon(getResources().getDrawable(R.drawable.ic_delete)).build());

        menuItems.add(menu);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the adapter is checked before favoriteLessons is used, so the two are expected to
        // be set together.
        if (lessonAdapter != null) {
            // This is the count before the reload. For example, 5 favorites with one removed in
            // the player gives 4 after loadFavorites, so the queue is rebuilt if it holds
            // favorites. Swapping one favorite for another keeps the count and skips the rebuild.
            int size = favoriteLessons.size();
            database.loadFavorites(favoriteLessons);

            lessonAdapter.notifyDataSetChanged();
            // the player's queue must be rebuilt if it holds the favorites list and that list changed
            if (size != favoriteLessons.size()) {
                if (ListLessonsActivity.lessons.size() > 0) {
                    // Only the first queued lesson's category is checked to tell which list the
                    // player is using.
                    if (ListLessonsActivity.lessons.get(0).getCategory().equals("favorites")) {
                        needsReload = true;
                    }
                }
            }
        }

        if (needsReload) {
            // A copy, so later reloads into favoriteLessons do not change the queue directly.
            ListLessonsActivity.lessons = new ArrayList(this.favoriteLessons);
            needsReload = false;
        }
        // These run even when the adapter is still null, so the mini player and empty state are
        // refreshed on every return.
        PlayerUtils.refreshMiniPlayer(getActivity(), rootView.findViewById(R.id.playView));
        updateEmptyState();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The same rule as on the downloaded screen: a playing player is left running; otherwise
        // it is released and the shared field cleared.
        if (PlayViewActivity.mediaPlayer != null && !PlayViewActivity.mediaPlayer.isPlaying()) {
            PlayViewActivity.mediaPlayer.release();
            PlayViewActivity.mediaPlayer = null;
        }


    }

}
