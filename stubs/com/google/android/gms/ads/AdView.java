/*
 * Stand-in for the AdMob banner view. Ad services are not rebuilt here: every request is answered
 * with "no fill", so the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private a_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: never fills. */
    public void a(f_2 request) {
        if (listener != null) {
            listener.a(j.NO_FILL);
        }
    }
}
