package app.util

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Считает время, прошедшее с создания таймера и далее с последнего [restart]
 */
class ElapsedTimer {

    private var lastMarkMillis: Long = 0

    init {
        // Starts the first interval at creation; the value returned here is discarded.
        restart()
    }

    /**
     * Uses the monotonic clock, which counts deep sleep too; equal to the interval is not yet
     * elapsed.
     */
    fun hasElapsed(interval: Long, timeUnit: TimeUnit): Boolean =
            (SystemClock.elapsedRealtime() - lastMarkMillis) > timeUnit.toMillis(interval)

    /** Returns the time passed since the last mark, without setting a new one. */
    fun elapsed(): Long = SystemClock.elapsedRealtime() - lastMarkMillis

    /** Sets a new mark and returns the time passed since the previous one. */
    fun restart(): Long {
        val previous = lastMarkMillis
        lastMarkMillis = SystemClock.elapsedRealtime()
        return lastMarkMillis - previous
    }
}
