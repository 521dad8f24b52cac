/*
 * Toggles the shared player from the mini player's play button. It keeps the button icon and the
 * spinning disc in step with whether audio plays.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.app.Activity;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.tdapps.voalisteningenglish.R;

class PlayPauseClickListener implements View.OnClickListener {
    private final Activity activity;
    private final View rootView;
    private final View playButton;
    private final View spinnerView;

    PlayPauseClickListener(Activity activity, View rootView, View playButton, View spinnerView) {
        this.activity = activity;
        this.rootView = rootView;
        this.playButton = playButton;
        this.spinnerView = spinnerView;
    }

    @Override
    public void onClick(View v) {
        // With no player, as after a failed load or a reset, a click starts a full load instead of
        // toggling.
        if (PlayViewActivity.mediaPlayer == null) {
            PlayerUtils.startPlayback(activity,rootView);

        } else {
            if (PlayViewActivity.mediaPlayer.isPlaying()) {
                PlayViewActivity.mediaPlayer.pause();

                // The icon shows the action the next click takes: play while paused, pause while
                // playing.
                playButton.setBackgroundResource(R.drawable.btn_play_1);
                PlayerUtils.setSpinning(spinnerView,false);
            } else {

                PlayViewActivity.mediaPlayer.start();
                playButton.setBackgroundResource(R.drawable.btn_pause_1);
                PlayerUtils.setSpinning(spinnerView,true );
            }
        }
    }
}
