/*
 * Stand-in for a Play services flag holder, which no registry serves: a named value.
 */
package com.google.android.gms.b;

public class vx {
    public static vx a(String key, Integer value) {
        return new vx();
    }
}
