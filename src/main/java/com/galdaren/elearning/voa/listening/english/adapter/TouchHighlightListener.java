/*
 * Gives a list row a brief press highlight. Each touch event marks the view pressed, moves the
 * ripple hotspot on Lollipop and later, and schedules a PressResetRunnable to clear the highlight
 * 300 ms later.
 */
package com.galdaren.elearning.voa.listening.english.adapter;

import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class TouchHighlightListener implements View.OnTouchListener {
	final LessonAdapter adapter;
	private final View view;
	
	TouchHighlightListener(LessonAdapter adapter, View view){
 	   this.adapter = adapter;
 	   this.view = view;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        v.setPressed(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.drawableHotspotChanged(event.getX(), event.getY());
        }
        new Handler().postDelayed(new PressResetRunnable(this, v), 300);
        // Returning false leaves the event unconsumed, so the list still handles clicks.
        return false;
    }

}
