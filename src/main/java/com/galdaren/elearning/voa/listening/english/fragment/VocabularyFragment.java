/*
 * Shows the list of lesson groups and restores the mini player for whatever was last played.
 * onCreateView inflates the views, starts LessonsLoadTask, loads a banner ad when ads are enabled
 * and then calls restorePlaybackState. That method rebuilds ListLessonsActivity.lessons and
 * PlayViewActivity.currentIndex from saved preferences, either directly or through
 * FavoritesRestoreTask or DownloadedLessonsLoadTask. The helper tasks and listeners write straight
 * into the package-private fields.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;
import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.adapter.GrammarAdapter;
import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

import java.util.ArrayList;

public class VocabularyFragment extends Fragment {

    View rootView;
    ProgressBar progressBar;
    /**
     * This raw list of group entries is filled by LessonsLoadTask; VocabularyItemClickListener
     * casts its items to Lesson.
     */
    ArrayList lessons;
    private LessonsLoadTask loadTask;
    GrammarAdapter adapter;
    ListView listView;
    Activity activity;
    /**
     * This holds the position of the last tapped group, written by VocabularyItemClickListener.
     */
    int selectedPosition = 0;
    /**
     * The flag is set when a screen is launched and cleared in onActivityResult, so a second
     * launch cannot start before the first returns.
     */
    boolean navigating = false;
    private AdView adView;
    private LinearLayout adContainer;

    /**
     * The preferences file is named after the package. "key_category" picks which list to rebuild,
     * and the saved index is read using the category name itself as the key. Without a saved
     * category nothing is restored and the mini player is not bound.
     */
    private void restorePlaybackState() {
        SharedPreferences sharedPrefs = getActivity()
                .getSharedPreferences(getActivity()
                        .getPackageName(), Context.MODE_PRIVATE);
        String category = sharedPrefs.getString("key_category", null);
        if (category != null) {
            PlayViewActivity.currentIndex = sharedPrefs.getInt(category, 0);
            // Repeat defaults to on when it was never saved.
            PlayViewActivity.repeatEnabled = sharedPrefs.getBoolean("repeat", true);

            if (category.equals("favorites")) {
                FavoritesRestoreTask favoritesRestoreTask = new FavoritesRestoreTask(this);
                favoritesRestoreTask.execute();
            } else if (category.equals("downloaded")) {
                DownloadedLessonsLoadTask downloadedLessonsLoadTask = new DownloadedLessonsLoadTask(this);
                downloadedLessonsLoadTask.execute();
            } else {
                // For ordinary groups the lessons are read on the UI thread, and the controls are
                // bound before the index is clamped.
                LessonDatabase lessonDatabase = new LessonDatabase(getActivity());
                ListLessonsActivity.lessons = lessonDatabase.getLessonsByGroup(category);
                PlayerUtils.bindMiniPlayerControls(getActivity(), rootView.findViewById(R.id.playView), this);
                // Keep the restored index within the list bounds
                if (PlayViewActivity.currentIndex < 0) {
                    PlayViewActivity.currentIndex = 0;
                }
                if (ListLessonsActivity.lessons != null && PlayViewActivity.currentIndex >= ListLessonsActivity.lessons.size()) {
                    PlayViewActivity.currentIndex = ListLessonsActivity.lessons.size() - 1;
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(
                R.layout.vocabulary_fragment_layout, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        adView = (AdView) rootView.findViewById(R.id.adView);
        adContainer = (LinearLayout) rootView.findViewById(R.id.view_ad);
        listView.setOnItemClickListener(new VocabularyItemClickListener(this));
        this.activity = getActivity();
        // The task is kept so that onDestroy() can cancel it.
        loadTask = new LessonsLoadTask(this);
        loadTask.execute();
        if (PlayerUtils.adsEnabled)
            PlayerUtils.loadBannerAd(getActivity(), adView, adContainer);
        PlayerUtils.rotationAnimator = null;
        restorePlaybackState();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        navigating = false;
        // Request 2000 only refreshes the existing mini player; any other result, including 1000
        // from a group tap, shows it again.
        if (requestCode == 2000)
            PlayerUtils.refreshMiniPlayer(getActivity(), rootView.findViewById(R.id.playView));
        else
            PlayerUtils.showMiniPlayer(getActivity(), this, rootView.findViewById(R.id.playView));
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so the loader does not touch the views of a
        // destroyed fragment.
        if (loadTask != null)
            loadTask.cancel(true);
        // The player is released only when idle, so audio that is still playing outlives the
        // fragment.
        if (PlayViewActivity.mediaPlayer != null) {
            if (!PlayViewActivity.mediaPlayer.isPlaying()) {
                PlayViewActivity.mediaPlayer.release();
                PlayViewActivity.mediaPlayer = null;
            }
        }
        super.onDestroy();
    }
}
