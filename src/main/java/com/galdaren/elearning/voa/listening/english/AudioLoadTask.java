/*
 * Replaces the shared player with one for the current lesson. onPreExecute resets the labels,
 * shows the spinner and disables controls on the UI thread. doInBackground then releases the old
 * player and starts an asynchronous prepare, either from the downloaded file or from a stream URL.
 * Playback begins later in AudioPreparedListener, and a failed load posts one of the two
 * network-fail runnables to the UI thread.
 */
package com.galdaren.elearning.voa.listening.english;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

class AudioLoadTask extends AsyncTask {
    final PlayViewActivity activity;
    /**
     * Set true by AudioPreparedListener once the player is ready, and reset to false at the start
     * of each run.
     */
    public boolean prepared = false;

    AudioLoadTask(PlayViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.currentTimeView.setText("00:00");
        activity.totalTimeView.setText("00:00");
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.setControlsEnabled(false);
        activity.playButton.setBackgroundResource(R.drawable.btn_play);
        activity.needsReload = false;
        prepared = false;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // The old player is released and the field nulled before any check, so after a failed load
        // the field stays null, which the other listeners test for.
        if (PlayViewActivity.mediaPlayer != null) {
            PlayViewActivity.mediaPlayer.release();
        }
        PlayViewActivity.mediaPlayer = null;
        // With no network the load fails, unless the audio is already downloaded.
        if (!PlayerUtils.isNetworkAvailable(activity.hostActivity)
                && !PlayerUtils.isDownloaded(activity.hostActivity, activity.currentLesson.getFileName())) {
            activity.runOnUiThread(new ShowNetworkFailRunnable(this));
        } else {
            PlayViewActivity.mediaPlayer = new MediaPlayer();
            try {
                if (PlayerUtils.isDownloaded(activity.hostActivity, activity.currentLesson.getFileName())) {
                    // A downloaded file takes priority even when the network is available.
                    PlayViewActivity.mediaPlayer.setDataSource(PlayerUtils.getDownloadFile(activity.hostActivity, activity.currentLesson.getFileName()).getAbsolutePath());
                } else {
                    // Stream the lesson audio from the server
                    String myurl = "http://www.media-host.example/voadata/" + activity.currentLesson.getFileName().replace(" ","%20");
                    PlayViewActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    PlayViewActivity.mediaPlayer.setDataSource(activity.hostActivity, Uri.parse(myurl));
                }

                PlayViewActivity.mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
                PlayViewActivity.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                System.out.println("dev vao e:"+ e.toString());
                activity.runOnUiThread(new ShowNetworkFailFallbackRunnable(this));
            }
        }
        // The result is unused, because this class has no onPostExecute; completion is signalled
        // through the prepared listener set above.
        return null;
    }
}
