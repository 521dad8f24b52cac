/*
 * Posted by AudioLoadTask when setting up the player throws. On the UI thread it shows the
 * network_fail toast, sets needsReload, hides the spinner and re-enables the controls, keeping
 * previous and next disabled at the ends of the list.
 */
package com.galdaren.elearning.voa.listening.english;

import android.view.View;
import android.widget.Toast;

import com.tdapps.voalisteningenglish.R;

class ShowNetworkFailFallbackRunnable implements Runnable {
    final AudioLoadTask task;

    ShowNetworkFailFallbackRunnable(AudioLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity.hostActivity, R.string.network_fail, Toast.LENGTH_SHORT).show();
        task.activity.needsReload = true;
        task.activity.progressBar.setVisibility(View.GONE);
        task.activity.setControlsEnabled(true);
        if (PlayViewActivity.currentIndex == 0) task.activity.previousButton.setEnabled(false);
        if (PlayViewActivity.currentIndex == ListLessonsActivity.lessons.size() - 1) task.activity.nextButton.setEnabled(false);
    }
}
