/*
 * Loads the current lesson's audio into the shared PlayViewActivity.mediaPlayer off the UI thread.
 * onPreExecute first puts the controls into a loading state on the UI thread. doInBackground then
 * hands over to loadAudio, which releases any old player, creates a new one, points it at a
 * downloaded file or the remote address, and starts asynchronous preparation.
 * PlayerPreparedListener takes over once preparation ends, while a failure posts
 * NetworkErrorRunnable to undo the loading state. The task reads ListLessonsActivity.lessons and
 * PlayViewActivity.currentIndex.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;

class PlayerLoadTask extends AsyncTask {
    private final ProgressBar progressBar;
    private final View playButton;
    private final View previousButton;
    private final View nextButton;
    private final View spinnerView;
    private final TextView titleView;
    private final TextView groupView;
    private final Activity activity;
    private final View rootView;

    PlayerLoadTask(ProgressBar progressBar, View playButton, View previousButton, View nextButton,
                   View spinnerView, TextView titleView, TextView groupView, Activity activity, View rootView) {
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.spinnerView = spinnerView;
        this.titleView = titleView;
        this.groupView = groupView;
        this.activity = activity;
        this.rootView = rootView;
    }

    protected Object loadAudio(Void... params) {
        // The previous player is released first. A failed network check below therefore leaves the
        // shared field null rather than pointing at an old player.
        if (PlayViewActivity.mediaPlayer != null) {
            PlayViewActivity.mediaPlayer.release();
        }
        PlayViewActivity.mediaPlayer = null;
        // With no connection nothing is loaded but a downloaded file, and the network error
        // runnable restores the controls.
        if (!PlayerUtils.isNetworkAvailable(activity) && !(ListLessonsActivity.lessons != null
                && PlayViewActivity.currentIndex >= 0 && PlayViewActivity.currentIndex < ListLessonsActivity.lessons.size()
                && PlayerUtils.isDownloaded(activity, ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex).getFileName()))) {
            activity.runOnUiThread(new NetworkErrorRunnable(this,activity,progressBar,playButton,previousButton,nextButton));
            return null;
        }
        PlayViewActivity.mediaPlayer = new MediaPlayer();
        // An index outside the list ends the load here, after the new player has been stored but
        // before it has a data source.
        if (PlayViewActivity.currentIndex < 0 ||
                (ListLessonsActivity.lessons != null && PlayViewActivity.currentIndex >= ListLessonsActivity.lessons.size()))
            return null;
        if (ListLessonsActivity.lessons != null) {
            Lesson lesson = ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
            // Saves the position per category. A lesson at index 3 in category News stores News =
            // 3 and key_category = News in the package-named preferences.
            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(),
                    Context.MODE_PRIVATE).edit();
            editor.putInt(lesson.getCategory(), PlayViewActivity.currentIndex);
            editor.putString("key_category", lesson.getCategory());
            editor.commit();
            try {
                // A downloaded copy is preferred, so stored lessons play without a connection;
                // only the remote branch sets the music stream type.
                if (PlayerUtils.isDownloaded(activity, lesson.getFileName())) {
                    PlayViewActivity.mediaPlayer.setDataSource(PlayerUtils.getDownloadFile(activity, lesson.getFileName()).getAbsolutePath());
                } else {

                    // Spaces are escaped for the URL, so "my talk.mp3" is requested as
                    // "my%20talk.mp3".
                    String urlStr ="http://media.example/voadata/" + lesson.getFileName().replace(" ", "%20");
                    PlayViewActivity.mediaPlayer.setDataSource(activity, Uri.parse(urlStr));
                    PlayViewActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                }
                PlayViewActivity.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this,
                        activity, rootView, progressBar, playButton, spinnerView, previousButton, nextButton));
                // prepareAsync returns at once; PlayerPreparedListener starts playback when
                // preparation completes.
                PlayViewActivity.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("sam vao e:" + e.toString());
                // Any exception from setting the source or preparing is reported as a network
                // failure, which also releases the new player.
                activity.runOnUiThread(new NetworkErrorRunnable(this,activity,progressBar,playButton,previousButton,nextButton));
                return null;
            }
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because startPlayback passes a Void[]. A call with no array argument
        // would build an Object[] and throw ClassCastException.
        return loadAudio((Void[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before loadAudio. setSpinning(false) saves the disc's rotation, so
        // the next spin resumes from the same angle.
        progressBar.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);
        PlayerUtils.setSpinning(spinnerView, false);
        if (PlayViewActivity.currentIndex != -1 && ListLessonsActivity.lessons != null && PlayViewActivity.currentIndex < ListLessonsActivity.lessons.size()) {
            Lesson lesson = ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
            titleView.setText(lesson.getTitle());
            groupView.setText("<" + lesson.getGroup() + ">");
        }
    }
}
