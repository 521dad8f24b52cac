/*
 * Reacts to the end of a lesson's playback through the player held in a static field on
 * PlayViewActivity. When repeatEnabled is set, it moves currentIndex to the next lesson in
 * ListLessonsActivity.lessons and runs a LessonLoadTask for that lesson's id. Otherwise it rewinds
 * the same audio, restarts it, and resets the seek bar and time label.
 */
package com.galdaren.elearning.voa.listening.english;

import android.media.MediaPlayer;
import android.os.AsyncTask;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPreparedListener task;

    AudioCompletionListener(AudioPreparedListener task) {
        this.task = task;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // A zero duration, or a player cleared meanwhile, ends here, with no advance and no restart.
        if (PlayViewActivity.mediaPlayer != null && PlayViewActivity.mediaPlayer.getDuration() != 0) {
            if (PlayViewActivity.repeatEnabled) {
                // Past the last lesson the index wraps: with 5 lessons, index 4 becomes 0, while
                // index 2 becomes 3.
                if (PlayViewActivity.currentIndex == ListLessonsActivity.lessons.size() - 1) {
                    PlayViewActivity.currentIndex = 0;
                } else {
                    PlayViewActivity.currentIndex += 1;
                }
                LessonLoadTask lessonLoadTask = new LessonLoadTask(task.task.activity);
                lessonLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new Integer[]{ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex).getId()});
            } else {
                if (PlayViewActivity.mediaPlayer != null) {
                    PlayViewActivity.mediaPlayer.seekTo(0);
                    PlayViewActivity.mediaPlayer.start();
                    task.task.activity.seekBar.setProgress(0);
                    task.task.activity.currentTimeView.setText("00:00");
                }
            }
        }
    }
}
