/*
 * Runnable that reports a stored result map to the enclosing reporter's listener as a failed
 * (false) result.
 */
package com.mbridge.msdk.reward.listener;

import java.util.Map;

final class DiaryEvent$DiaryEntryReporter$1 implements Runnable {
    final /* synthetic */ Map resultMap;
    final /* synthetic */ DiaryEvent.DiaryEntryReporter this$1;

    DiaryEvent$DiaryEntryReporter$1(DiaryEvent.DiaryEntryReporter this$1, Map map) {
        this.this$1 = this$1;
        this.resultMap = map;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, so one cleared before then receives nothing.
        if (this.this$1.listener != null) {
            this.this$1.listener.onResult(false, this.resultMap);
        }
    }
}
