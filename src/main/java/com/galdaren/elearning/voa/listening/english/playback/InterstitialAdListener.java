/*
 * Keeps a Facebook interstitial ad ready for reuse. Only dismissal does anything: it reloads the
 * same ad object given to the constructor so it can be shown again. The loaded, error, click and
 * display events are ignored.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {

    private final com.facebook.ads.InterstitialAd interstitialAd;

    InterstitialAdListener(com.facebook.ads.InterstitialAd interstitialAd) {
        this.interstitialAd=interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        interstitialAd.loadAd();
    }
}
