/*
 * Starts MainActivity from the splash screen with a push-right transition; the splash activity
 * itself is not finished here.
 */
package com.galdaren.elearning.voa.listening.english;

import android.content.Intent;

import com.tdapps.voalisteningenglish.R;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }
}
