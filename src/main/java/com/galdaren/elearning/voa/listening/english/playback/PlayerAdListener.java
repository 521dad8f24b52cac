package com.galdaren.elearning.voa.listening.english.playback;

import android.content.Context;

import com.google.android.gms.ads.a_2;

/**
 * Every callback below has an empty body, and a(int) ignores every error code, so ad events change
 * no state.
 */
public class PlayerAdListener extends a_2 {
    private Context context;

    public PlayerAdListener(Context context)
    {
        this.context=context;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int errorCode) {
        switch (errorCode){
            default:
                break;
        }
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }
}
