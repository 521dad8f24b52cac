/*
 * Stand-in for the Facebook Audience Network interstitial listener (ad services are not rebuilt
 * here): a(ad, error) is told of a failed load, the other callbacks never come.
 */
package com.facebook.ads;

public interface q {
    void a(a_2 ad);

    void a(a_2 ad, b_2 error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);
}
