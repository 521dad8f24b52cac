/*
 * Declares two Gservices integer settings, a maximum number of stats events and a maximum chunk
 * size, each defaulting to 100.
 */
package com.google.android.gms.common.stats;

import com.google.android.gms.common.config.GservicesValue;

public final class c {
    public static GservicesValue<Integer> a = GservicesValue.value("gms:common:stats:max_num_of_events", Integer.valueOf(100));
    public static GservicesValue<Integer> b = GservicesValue.value("gms:common:stats:max_chunk_size", Integer.valueOf(100));
}
