/*
 * Reloads the favorites from the database off the UI thread, then builds a new LessonAdapter over
 * them and swaps the progress bar for the list. Each run replaces favoriteLessons with a fresh
 * list, and the adapter is recreated to wrap that new list.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.adapter.LessonAdapter;
import com.galdaren.elearning.voa.listening.english.model.Lesson;

import java.util.ArrayList;

class FavoritesListTask extends AsyncTask {

    final FavoriteLessonsFragment fragment;

    FavoritesListTask(FavoriteLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        fragment.favoriteLessons = new ArrayList<Lesson>();
        fragment.database.loadFavorites(fragment.favoriteLessons);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        fragment.lessonAdapter = new LessonAdapter(fragment.getActivity(), fragment.favoriteLessons);
        fragment.listView.setAdapter(fragment.lessonAdapter);
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.updateEmptyState();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // The list stays hidden until onPostExecute has set its adapter.
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.INVISIBLE);
        super.onPreExecute();
    }
}
