/*
 * Shows lessons whose audio files sit in the app's downloads folder, in a swipeable list with a
 * delete menu, banner and interstitial ads, and a mini player. onCreateView finds the views and
 * builds the menu. setUpViews then creates the database, attaches three listeners and starts
 * DownloadedListTask, which later fills downloadedLessons and creates lessonAdapter on the UI
 * thread. The listeners and the task read and write this fragment's package-private fields
 * directly.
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
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.adapter.LessonAdapter;
import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

public class DownloadedLessonsFragment extends Fragment {

    SlideAndDragListView listView;
    LessonAdapter lessonAdapter;
    /**
     * A raw list of Lesson objects. It is null until DownloadedListTask assigns a new list, and
     * DownloadedDeleteListener edits it in place.
     */
    ArrayList downloadedLessons;
    View rootView;
    ProgressBar progressBar;
    /**
     * Sent to PlayViewActivity as the category extra on each click.
     */
    String category = "downloaded";
    private TextView emptyView;
    private AdView adView;
    private LinearLayout adContainer;
    private List menuItems;
    /**
     * DownloadedItemClickListener reads and advances this counter and adCounter to decide when,
     * and in which order, an interstitial is tried.
     */
    int clickCount = 0;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd facebookInterstitial;
    int adCounter = 0;
    LessonDatabase database;


    private void setUpViews() {

        // Created before the task starts, because the task's doInBackground reads it.
        database = new LessonDatabase(getActivity());

        listView.setMenu(menuItems);
        listView.setOnMenuItemClickListener(new DownloadedMenuItemClickListener(this));
        listView.setOnListItemClickListener(new DownloadedItemClickListener(this));
        listView.setOnItemDeleteListener(new DownloadedDeleteListener(this));
        new DownloadedListTask(this).execute();
        // When adsEnabled is false, both interstitials stay null, and the click listener checks
        // for that.
        if (PlayerUtils.adsEnabled) {
            PlayerUtils.loadBannerAd(getActivity(), adView, adContainer);

            interstitialAd = PlayerUtils.createAdMobInterstitial(getActivity());
            facebookInterstitial = PlayerUtils.createFacebookInterstitial(getActivity());
        }


    }



    /**
     * A null list, as before the task finishes, counts as empty and shows the empty view.
     */
    final void updateEmptyState() {
        if (downloadedLessons != null && downloadedLessons.size() > 0) {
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
        rootView = inflater.inflate(R.layout.list_download_layout, container, false);
        listView = (SlideAndDragListView) rootView.findViewById(R.id.listView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        emptyView = (TextView) rootView.findViewById(R.id.no_lessons);
        adView = (AdView) rootView.findViewById(R.id.adView);
        adContainer = (LinearLayout) rootView.findViewById(R.id.view_ad);

        // The menu must exist first, since setUpViews hands menuItems to setMenu.
        createMenuItems();
        setUpViews();
        PlayerUtils.rotationAnimator = null;
        PlayerUtils.bindMiniPlayerControls(getActivity(), rootView.findViewById(R.id.playView), this);
        return rootView;
    }

    public void createMenuItems() {
        // A single menu carrying two delete buttons. The two differ only in the value -1 or
        // 1.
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

        // Runs after PlayViewActivity returns, for any request code, so the mini player is updated
        // on return.
        PlayerUtils.refreshMiniPlayer(getActivity(), rootView.findViewById(R.id.playView));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A player that is still playing keeps running after this fragment is gone. A paused or
        // stopped one is released and the shared field cleared, so other code sees no player.
        if (PlayViewActivity.mediaPlayer != null && !PlayViewActivity.mediaPlayer.isPlaying()) {
            PlayViewActivity.mediaPlayer.release();
            PlayViewActivity.mediaPlayer = null;
        }


    }

}
