package com.google.android.gms.common.stats;

import com.google.android.gms.b.vx;

public final class c {
    /**
     * Both entries pass the same value, 100, each under its own key.
     */
    public static vx a = vx.a("gms:common:stats:max_num_of_events", Integer.valueOf(100));
    public static vx b = vx.a("gms:common:stats:max_chunk_size", Integer.valueOf(100));
}
