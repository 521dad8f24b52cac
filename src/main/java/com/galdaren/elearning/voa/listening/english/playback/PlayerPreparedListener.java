/*
 * Finishes a load started by PlayerLoadTask once the shared player has prepared. It attaches
 * completion handling for the given root view, posts PlayerReadyRunnable to the UI thread, and
 * starts playback.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.galdaren.elearning.voa.listening.english.PlayViewActivity;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayerLoadTask owner;
    private final Activity activity;
    private final View rootView;
    private final ProgressBar progressBar;
    private final View playButton;
    private final View spinnerView;
    private final View previousButton;
    private final View nextButton;

    PlayerPreparedListener(PlayerLoadTask owner,Activity activity, View rootView, ProgressBar progressBar, View playButton, View spinnerView, View previousButton, View nextButton) {
        this.owner=owner;
        this.activity = activity;
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.spinnerView = spinnerView;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Each step rechecks the shared field rather than using mp. Another path, such as
        // NetworkErrorRunnable or PlayerUtils.resetMiniPlayer, may have released and cleared it in
        // the meantime.
        if (PlayViewActivity.mediaPlayer != null)
            PlayViewActivity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(activity, rootView));
        if (PlayViewActivity.mediaPlayer != null)
            activity.runOnUiThread(new PlayerReadyRunnable(this,progressBar,playButton,spinnerView,previousButton,nextButton));
        if (PlayViewActivity.mediaPlayer != null) {
            // seekTo(0) makes every newly loaded lesson start at its beginning.
            PlayViewActivity.mediaPlayer.seekTo(0);
            PlayViewActivity.mediaPlayer.start();
        }
    }
}
