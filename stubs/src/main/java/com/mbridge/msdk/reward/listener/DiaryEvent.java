// Stand-in for the Mintegral SDK (not served): only the members its in-tree fragments call.
package com.mbridge.msdk.reward.listener;

import java.util.Map;

public final class DiaryEvent {
    private DiaryEvent() {
    }

    public interface ResultListener {
        void onResult(boolean success, Map<?, ?> result);
    }

    /** Reports results to its listener, if one is set. */
    public static class DiaryEntryReporter {
        ResultListener listener;
    }
}
