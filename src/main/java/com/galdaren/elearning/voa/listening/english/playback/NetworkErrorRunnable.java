/*
 * Restores the playback controls after a load fails. PlayerLoadTask.loadAudio posts it to the UI
 * thread through runOnUiThread. It shows a failure toast and undoes the loading state that
 * PlayerLoadTask.onPreExecute set up: the progress bar is hidden, the play button comes back with
 * its play icon, and previous and next are enabled again.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.tdapps.voalisteningenglish.R;

class NetworkErrorRunnable implements Runnable {
    final PlayerLoadTask owner;
    private final Activity activity;
    private final ProgressBar progressBar;
    private final View playButton;
    private final View previousButton;
    private final View nextButton;

    NetworkErrorRunnable(final PlayerLoadTask owner,Activity activity, ProgressBar progressBar, View playButton, View previousButton, View nextButton) {
        this.owner=owner;
        this.activity = activity;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.network_fail, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
        playButton.setBackgroundResource(R.drawable.btn_play_1);
        // Releasing and clearing the shared player means the next play click finds it null and
        // starts a fresh load through PlayerUtils.startPlayback.
        if (PlayViewActivity.mediaPlayer != null)
            PlayViewActivity.mediaPlayer.release();
        PlayViewActivity.mediaPlayer = null;
    }
}
