// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The ids of this install: made on first use and kept in the app's SharedPreferences. */
final class DeviceIds {
    private static final String PREFS = "metrica_stand_in";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String CLID_PREFIX = "clid.";

    private static Context appContext;

    private DeviceIds() {
    }

    static synchronized void attach(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences prefs(Context context) {
        attach(context);
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized String getOrCreate(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    static String uuid(Context context) {
        return getOrCreate(context, KEY_UUID);
    }

    static String deviceId(Context context) {
        return getOrCreate(context, KEY_DEVICE_ID);
    }

    /** Keeps the clids given at the first start; later ones do not replace them. */
    static synchronized void saveClids(Context context, Map<String, String> clids) {
        SharedPreferences prefs = prefs(context);
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(CLID_PREFIX)) {
                return;
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : clids.entrySet()) {
            editor.putString(CLID_PREFIX + entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** The stored clids, or null before the first start. */
    static synchronized Map<String, String> clids() {
        if (appContext == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs(appContext).getAll().entrySet()) {
            if (entry.getKey().startsWith(CLID_PREFIX) && entry.getValue() instanceof String) {
                result.put(entry.getKey().substring(CLID_PREFIX.length()), (String) entry.getValue());
            }
        }
        return result.isEmpty() ? null : Collections.unmodifiableMap(result);
    }
}
