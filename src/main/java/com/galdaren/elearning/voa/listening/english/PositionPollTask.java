/*
 * A timer tick that reads the shared player's position off the UI thread. It posts a
 * ProgressUpdateRunnable only when the position changed since the previous tick.
 */
package com.galdaren.elearning.voa.listening.english;

import java.util.TimerTask;

class PositionPollTask extends TimerTask {
    final PlayViewActivity activity;

    PositionPollTask(PlayViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception, such as a null player between loads, silently skips the tick.
        try {
            int newPosition = PlayViewActivity.mediaPlayer.getCurrentPosition();
            if (newPosition != activity.lastPosition) {
                activity.runOnUiThread(new ProgressUpdateRunnable(this, newPosition));
            }
            activity.lastPosition = newPosition;
        } catch (Exception e) {

        }
    }
}
