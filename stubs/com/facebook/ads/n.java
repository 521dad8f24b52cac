/*
 * Stand-in for the Facebook Audience Network interstitial. Ad services are not rebuilt here: every
 * load is answered with an error, so it is never loaded and never shows.
 */
package com.facebook.ads;

import android.content.Context;

public class n implements a_2 {
    private q listener;

    public n(Context context, String placementId) {
    }

    public void a(q listener) {
        this.listener = listener;
    }

    /** Loads an ad: never fills. */
    public void a() {
        if (listener != null) {
            listener.a(this, new b_2());
        }
    }

    /** Is an ad loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad. */
    public void c() {
    }
}
