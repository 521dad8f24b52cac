/*
 * Stand-in for the AdMob interstitial. Ad services are not rebuilt here: every request is answered
 * with "no fill", so it is never loaded and never shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    static final int NO_FILL = 3;
    private a_2 listener;

    public j(Context context) {
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: never fills. */
    public void a(f_2 request) {
        if (listener != null) {
            listener.a(NO_FILL);
        }
    }

    /** Is an ad loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
