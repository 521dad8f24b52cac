/*
 * Connects the seek bar to the shared player. The time label follows every progress change, but
 * the player moves only when the drag ends.
 */
package com.galdaren.elearning.voa.listening.english;

import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class SeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {
    final PlayViewActivity activity;

    SeekBarListener(PlayViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        if (activity.currentTimeView != null) {
            activity.currentTimeView.setText(PlayerUtils.formatTime(value));
        }
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // Seeking once on release avoids a seek for each intermediate value; progress shares the
        // millisecond scale of the duration that PreparedUiRunnable sets as max.
        if (PlayViewActivity.mediaPlayer != null) {
            PlayViewActivity.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
