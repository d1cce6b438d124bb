// Stand-in for the Mintegral SDK (not served): only the members its in-tree fragments call.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/** The SDK's logger. */
public final class DivNode {
    private DivNode() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
