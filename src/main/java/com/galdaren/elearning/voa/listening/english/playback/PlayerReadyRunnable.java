package com.galdaren.elearning.voa.listening.english.playback;

import android.view.View;
import android.widget.ProgressBar;

import com.tdapps.voalisteningenglish.R;

/**
 * Posted to the UI thread once the audio is prepared: hides progress, shows the play button with
 * the pause image, spins the disc and enables previous and next.
 */
class PlayerReadyRunnable implements Runnable {
    final PlayerPreparedListener owner;
    private final ProgressBar progressBar;
    private final View playButton;
    private final View spinnerView;
    private final View previousButton;
    private final View nextButton;

    PlayerReadyRunnable(PlayerPreparedListener owner, ProgressBar progressBar, View playButton, View spinnerView, View previousButton, View nextButton) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.spinnerView = spinnerView;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @Override
    public void run() {
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setBackgroundResource(R.drawable.btn_pause_1);
        PlayerUtils.setSpinning(spinnerView, true);
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
    }
}
