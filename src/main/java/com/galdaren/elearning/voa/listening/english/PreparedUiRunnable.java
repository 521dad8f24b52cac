/*
 * Switches the player screen to its ready state on the UI thread. It sets the seek bar range and
 * the total time from the shared player's duration, hides the spinner, re-enables the controls and
 * shows the pause icon.
 */
package com.galdaren.elearning.voa.listening.english;

import android.view.View;

import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

class PreparedUiRunnable implements Runnable {
    final PlayViewActivity activity;

    PreparedUiRunnable(PlayViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seekBar.setMax(PlayViewActivity.mediaPlayer.getDuration());
        activity.progressBar.setVisibility(View.GONE);
        activity.totalTimeView.setText(PlayerUtils.formatTime(PlayViewActivity.mediaPlayer.getDuration()));
        activity.setControlsEnabled(true);
        activity.playButton.setBackgroundResource(R.drawable.btn_pause);
        // With 5 lessons, index 0 disables previous and index 4 disables next; a single lesson
        // disables both.
        if (PlayViewActivity.currentIndex == 0) activity.previousButton.setEnabled(false);
        if (PlayViewActivity.currentIndex == ListLessonsActivity.lessons.size() - 1) activity.nextButton.setEnabled(false);
    }
}
