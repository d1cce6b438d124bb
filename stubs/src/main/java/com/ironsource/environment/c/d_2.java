// Stand-in for the ironSource SDK (not served): only the members its in-tree fragments call; it collects no device data.
package com.ironsource.environment.c;

import org.json.JSONObject;

/** Post-processes the "md" part of collected data; here it is kept as it is. */
public final class d_2 {
    private d_2() {
    }

    public static JSONObject a(JSONObject metadata) {
        return metadata;
    }
}
