/*
 * Stand-in for the AdMob ad request builder (ad services are not rebuilt here).
 */
package com.google.android.gms.ads;

public class f_2 {
    /** Builds the request. */
    public f_2 a() {
        return this;
    }
}
