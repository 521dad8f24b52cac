/*
 * Calls MainActivity.openRateApp whenever the attached view is clicked, whichever view it was.
 */
package com.galdaren.elearning.voa.listening.english;

import android.view.View;

class MainButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRateApp();
    }
}
