/*
 * Stand-in for the AdMob ad listener (ad services are not rebuilt here): a(int) is told of a failed
 * load, the other callbacks never come.
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
