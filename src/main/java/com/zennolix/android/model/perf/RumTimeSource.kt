/*
 * Gives the RUM reporter factory two clocks: monotonic nanoseconds since boot from SystemClock,
 * and wall-clock epoch milliseconds from the injected time provider.
 */
package com.zennolix.android.model.perf

import android.os.SystemClock
import com.zennolix.android.model.DateUtils2 as TimeProvider
import rum.reporting.RumReporterFactory

class RumTimeSource internal constructor(private val time: TimeProvider) : RumReporterFactory.TimeSource {
    override val monotonicNanos: Long get() = SystemClock.elapsedRealtimeNanos()
    override val epochMillis: Long get() = time.nowMillis()
}
