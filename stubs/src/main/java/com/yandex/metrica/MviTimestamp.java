// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import android.os.SystemClock;

/** A moment on the uptime clock. */
public final class MviTimestamp {
    private final long uptimeMillis;

    private MviTimestamp(long uptimeMillis) {
        this.uptimeMillis = uptimeMillis;
    }

    public static MviTimestamp now() {
        return new MviTimestamp(SystemClock.uptimeMillis());
    }

    public long getUptimeMillis() {
        return uptimeMillis;
    }
}
