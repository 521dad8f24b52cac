/*
 * Restores the favorites as the shared playback list when the saved category is "favorites". The
 * background step loads them through a new LessonDatabase and clamps
 * PlayViewActivity.currentIndex. The UI step then binds the mini-player controls to that list.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.os.AsyncTask;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

import java.util.ArrayList;

class FavoritesRestoreTask extends AsyncTask {

    final VocabularyFragment fragment;

    FavoritesRestoreTask(VocabularyFragment vocabularyFragment) {
        this.fragment = vocabularyFragment;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        ListLessonsActivity.lessons = new ArrayList<Lesson>();
        LessonDatabase lessonDatabase = new LessonDatabase(fragment.getActivity());
        lessonDatabase.loadFavorites(ListLessonsActivity.lessons);
        // Example: a saved index of 7 with 5 favorites becomes 4, and a negative index becomes 0.
        // With no favorites, the upper clamp leaves -1.
        if (PlayViewActivity.currentIndex < 0) {
            PlayViewActivity.currentIndex = 0;
        }
        if (ListLessonsActivity.lessons != null
                && PlayViewActivity.currentIndex >= ListLessonsActivity.lessons.size()) {
            PlayViewActivity.currentIndex = ListLessonsActivity.lessons.size() - 1;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Binding waits for onPostExecute because it touches views, which only the UI thread may
        // do.
        PlayerUtils.bindMiniPlayerControls(fragment.getActivity()
                , fragment.rootView.findViewById(R.id.playView)
                , fragment);
        super.onPostExecute(result);
    }

}
