/*
 * Closes MainActivity by calling finish on it whenever the attached view is clicked.
 */
package com.galdaren.elearning.voa.listening.english;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MainActivity activity;

    FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
