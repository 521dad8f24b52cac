/*
 * Rebuilds the downloaded list off the UI thread. onPreExecute shows the progress bar and hides
 * the list. doInBackground pairs each file in the app's external downloads folder with a listened
 * lesson from the database, and onPostExecute wraps the result in a new LessonAdapter and shows
 * the list. It reads fragment.database, so setUpViews creates the database before calling execute.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.adapter.LessonAdapter;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;

import java.io.File;
import java.util.ArrayList;

class DownloadedListTask extends AsyncTask {
    final DownloadedLessonsFragment fragment;
    DownloadedListTask(DownloadedLessonsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... objects) {

        File downloadDir = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        // A fresh list on each run, so entries from an earlier run are not kept.
        fragment.downloadedLessons = new ArrayList();

        ArrayList listenedLessons = fragment.database.getListenedLessons();
        // a file counts as downloaded when it is a listened lesson's file or a numbered copy of it
        for (File file : downloadDir.listFiles()) {
            for (Object o : listenedLessons) {
                Lesson listenedLesson = (Lesson) o;
                // Example: "lesson12.mp3" matches "lesson12.mp3" and "lesson12-1.mp3", but not
                // "lesson123.mp3".
                if (PlayerUtils.isLessonFile(file.getName(), listenedLesson.getFileName())) {
                    // The new Lesson takes the file's own name, so a numbered copy keeps it, while
                    // the title and id come from the matched lesson. The category set here is what
                    // DownloadedDeleteListener checks on the queue.
                    Lesson lesson = new Lesson();
                    lesson.setFileName(file.getName());
                    lesson.setTitle(listenedLesson.getTitle());
                    lesson.setId(listenedLesson.getId());
                    lesson.setGroup("Downloaded Lessons");
                    lesson.setCategory("downloaded");

                    fragment.downloadedLessons.add(lesson);
                    // Stops at the first match, so each file is added at most once even if several
                    // listened lessons match it.
                    break;
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        fragment.lessonAdapter = new LessonAdapter(fragment.getActivity(), fragment.downloadedLessons);
        fragment.listView.setAdapter(fragment.lessonAdapter);
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.updateEmptyState();
        super.onPostExecute(o);
    }

    @Override
    protected void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.INVISIBLE);
        super.onPreExecute();
    }
}
