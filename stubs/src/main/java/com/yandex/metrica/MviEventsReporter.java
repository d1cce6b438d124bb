// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import android.os.Bundle;
import android.view.MotionEvent;

/** Takes screen lifecycle events and drops them. */
public final class MviEventsReporter {
    public void onCreate(MviScreen screen, Bundle savedState, MviTimestamp timestamp, MviMetricsReporter.StartupType startupType) {
    }

    public void onStart(MviScreen screen, MviTimestamp timestamp) {
    }

    public void onFirstFrameDrawn(MviScreen screen, MviTimestamp timestamp) {
    }

    public void onFullyDrawn(MviScreen screen, MviTimestamp timestamp) {
    }

    public void onTouchEvent(MviScreen screen, MotionEvent event) {
    }

    public void onStop(MviScreen screen) {
    }

    public void onDestroy(MviScreen screen) {
    }
}
