/*
 * Stand-in for the AdMob ad listener (ad services are not rebuilt here): onAdFailedToLoad is told
 * of a failed load, the other callbacks never come.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
