package com.galdaren.elearning.voa.listening.english.playback;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Every callback below has an empty body, and onAdFailedToLoad ignores every error code, so ad
 * events change no state.
 */
public class PlayerAdListener extends AdListener {
    private Context context;

    public PlayerAdListener(Context context)
    {
        this.context=context;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        switch (errorCode){
            default:
                break;
        }
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {

    }
}
