/*
 * Stand-in for the AdMob ad request and its builder (ad services are not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdRequest {
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
