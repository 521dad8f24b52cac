/*
 * Applies a position captured by PositionPollTask to the time label and seek bar on the UI thread;
 * the value is fixed when the runnable is built.
 */
package com.galdaren.elearning.voa.listening.english;

import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;

class ProgressUpdateRunnable implements Runnable {
    final PositionPollTask task;
    private final int position;

    ProgressUpdateRunnable(PositionPollTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void run() {
        task.activity.currentTimeView.setText(PlayerUtils.formatTime(position));
        task.activity.seekBar.setProgress(position);
    }
}
