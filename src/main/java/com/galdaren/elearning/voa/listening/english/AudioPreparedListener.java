/*
 * Runs when the shared player finishes preparing. It marks the load task prepared, attaches an
 * AudioCompletionListener that keeps a link to this listener, refreshes the seek bar through the
 * activity, and starts playback from the beginning.
 */
package com.galdaren.elearning.voa.listening.english;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioLoadTask task;

    AudioPreparedListener(AudioLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        task.prepared = true;
        if (PlayViewActivity.mediaPlayer != null)
            PlayViewActivity.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        task.activity.updateSeekBar();
        if (PlayViewActivity.mediaPlayer != null) {
            PlayViewActivity.mediaPlayer.seekTo(0);
            PlayViewActivity.mediaPlayer.start();
        }
    }
}
