// Stand-in for the ironSource SDK (not served): only the members its in-tree fragments call; it collects no device data.
package com.ironsource.environment.c;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Collects device data by key; with no SDK there is none, so each result is empty. */
public final class c_2 {
    /** The data for a request; none is collected. */
    public JSONObject a(Context context, a_2.a_3 request) {
        return new JSONObject();
    }

    /** The data for the given keys; none is collected. */
    public JSONObject a(List<String> keys) {
        return new JSONObject();
    }

    /** A copy of data without the given keys, or null when data is null. */
    public static JSONObject a(JSONObject data, String... removedKeys) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject copy = new JSONObject(data.toString());
            for (String key : removedKeys) {
                copy.remove(key);
            }
            return copy;
        } catch (JSONException e) {
            return null;
        }
    }
}
