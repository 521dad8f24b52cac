/*
 * Loads the lesson groups for the vocabulary list. The database read runs off the UI thread and
 * fills the fragment's lessons; then a GrammarAdapter is built over them and the list replaces the
 * progress bar.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.adapter.GrammarAdapter;
import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;

class LessonsLoadTask extends AsyncTask {

    final VocabularyFragment fragment;

    LessonsLoadTask(VocabularyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        LessonDatabase lessonDatabase = new LessonDatabase(fragment.getActivity());
        fragment.lessons = lessonDatabase.getGroups();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // fragment.activity must already be set; onCreateView assigns it before starting this
        // task.
        fragment.adapter = new GrammarAdapter(fragment.activity
                , 1, fragment.lessons);
        fragment.listView.setAdapter(fragment.adapter);

        fragment.listView.setFastScrollEnabled(true);
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        super.onPreExecute();
    }
}
