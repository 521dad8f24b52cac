/*
 * Loads one lesson by id and shows it on PlayViewActivity. onPreExecute saves the position and
 * shows a loading dialog. doInBackground fetches the lesson through lessonLoader and converts its
 * HTML content. onPostExecute hands the text to showLesson, which fills the screen and, after the
 * first lesson, starts loading its audio.
 */
package com.galdaren.elearning.voa.listening.english;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

class LessonLoadTask extends AsyncTask {
    final PlayViewActivity activity;

    LessonLoadTask(PlayViewActivity activity) {
        this.activity = activity;
    }

    protected Spanned loadLesson(Integer... params) {
        activity.currentLesson = activity.lessonLoader.getLessonById(params[0]);
        return Html.fromHtml(activity.currentLesson.getContent());
    }

    protected void showLesson(Spanned result) {
        super.onPostExecute(result);

        // On the first load only the seek bar is refreshed and no audio is loaded; every later
        // load, such as the auto-advance from AudioCompletionListener, calls loadAudio.
        if (activity.lessonShown) {
            activity.loadAudio();
        } else {
            activity.updateSeekBar();
        }
        activity.lessonShown = true;

        activity.progressDialog.dismiss();
        activity.contentView.setText(result);
        activity.scrollView.smoothScrollTo(0, 0);

        activity.hostActivity.setTitle(activity.currentLesson.getTitle());
        if (activity.currentLesson.getFavorite() == 1) {
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite_do);
        } else {
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite);
        }

        // The download button's parent is hidden when the audio file already exists locally, and
        // shown otherwise.
        if (PlayerUtils.isDownloaded(activity.hostActivity, activity.currentLesson.getFileName())) {
            ((View) activity.downloadButton.getParent()).setVisibility(View.GONE);
        } else {
            ((View) activity.downloadButton.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadLesson((Integer) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLesson((Spanned) result);
    }

    @Override
    protected void onPreExecute() {
        // currentIndex is stored under the category name and the category under key_category;
        // commit writes synchronously on the UI thread.
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt(activity.category, PlayViewActivity.currentIndex);
        editor.putString("key_category", activity.category);
        editor.commit();
        activity.progressDialog = ProgressDialog.show(activity.hostActivity, "", "Loading...");
        activity.setControlsEnabled(false);
        super.onPreExecute();
    }
}
