/*
 * Rebuilds the shared playback list ListLessonsActivity.lessons from the audio files in the app's
 * external Downloads folder, so the mini player can resume a lesson saved under the "downloaded"
 * category. The background step pairs each file with a lesson from the database's listened list
 * and then clamps PlayViewActivity.currentIndex to the new list. Only after that, on the UI
 * thread, are the mini-player controls bound.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.os.AsyncTask;
import android.os.Environment;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

import java.io.File;
import java.util.ArrayList;

class DownloadedLessonsLoadTask extends AsyncTask {

    final VocabularyFragment fragment;

    DownloadedLessonsLoadTask(VocabularyFragment vocabularyFragment) {
        this.fragment = vocabularyFragment;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        File downloadFolder = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The list is assigned before the loop, so a folder with no matching files leaves an empty
        // list rather than the previous one.
        ListLessonsActivity.lessons = new ArrayList<Lesson>();
        LessonDatabase lessonDatabase = new LessonDatabase(fragment.getActivity());
        ArrayList<Lesson> lessons = lessonDatabase.getListenedLessons();
        File[] files = downloadFolder.listFiles();
        // Match each downloaded file to its lesson by the file name without extension
        for (File file : files) {
            for (Lesson lesson : lessons) {
                // Example: a lesson file name of "talk.mp3" matches "talk.mp3" and "talk-1.mp3".
                if (PlayerUtils.isLessonFile(file.getName(), lesson.getFileName())) {
                    // The new Lesson takes the listened lesson's title, URL and id but the file's
                    // actual name. Its fixed category "downloaded" is the value
                    // restorePlaybackState checks for.
                    Lesson lesson1 = new Lesson();
                    lesson1.setFileName(file.getName());
                    lesson1.setTitle(lesson.getTitle());
                    lesson1.setAudioUrl(lesson.getAudioUrl());
                    lesson1.setId(lesson.getId());
                    lesson1.setGroup("Downloaded Lessons");
                    lesson1.setCategory("downloaded");
                    ListLessonsActivity.lessons.add(lesson1);
                    // Only the first matching lesson is used, so each file adds at most one entry;
                    // a file that matches no listened lesson is skipped.
                    break;
                }
            }
        }
        if (PlayViewActivity.currentIndex < 0) {
            PlayViewActivity.currentIndex = 0;
        }
        // Example: a saved index of 9 with 3 matched files becomes 2; with no matched files the
        // clamp leaves -1.
        if (ListLessonsActivity.lessons != null
                && PlayViewActivity.currentIndex >= ListLessonsActivity.lessons.size()) {
            PlayViewActivity.currentIndex = ListLessonsActivity.lessons.size() - 1;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // This runs after the list and index are final, so the controls see the rebuilt list.
        PlayerUtils.bindMiniPlayerControls(fragment.getActivity()
                , fragment.rootView.findViewById(R.id.playView)
                , fragment);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
