// Stand-in for the map SDK's runtime (not rebuilt): it keeps the settings it is started with.
package com.yandex.runtime;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Runtime {
    private static Map<String, String> settings = Collections.emptyMap();

    private Runtime() {
    }

    public static synchronized void init(Context context, Map<String, String> settings) {
        Runtime.settings = Collections.unmodifiableMap(new HashMap<>(settings));
    }

    public static synchronized Map<String, String> getSettings() {
        return settings;
    }
}
