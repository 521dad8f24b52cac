/*
 * Clears a view's pressed state when run; TouchHighlightListener posts it to end a touch highlight
 * after a delay.
 */
package com.galdaren.elearning.voa.listening.english.adapter;

import android.view.View;

class PressResetRunnable implements Runnable {

    final TouchHighlightListener touchListener;
    private final View view;

    PressResetRunnable(TouchHighlightListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    public void run() {
        view.setPressed(false);
    }

}
