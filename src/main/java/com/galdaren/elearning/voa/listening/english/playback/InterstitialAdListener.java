package com.galdaren.elearning.voa.listening.english.playback;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.q;

class InterstitialAdListener implements q {

    private final com.facebook.ads.n interstitialAd;

    InterstitialAdListener(com.facebook.ads.n interstitialAd) {
        this.interstitialAd=interstitialAd;
    }

    @Override
    public void a(a_2 ad) {

    }

    @Override
    public void a(a_2 ad, b_2 error) {

    }

    @Override
    public void b(a_2 ad) {

    }

    @Override
    public void c(a_2 ad) {

    }

    @Override
    public void d(a_2 ad) {
        interstitialAd.a();
    }
}
