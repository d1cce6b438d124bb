/*
 * Wraps wall-clock time, elapsed realtime and sleeping in an open class, so that sleepQuietly can
 * be overridden. Current time comes from System.currentTimeMillis, returned as milliseconds, as a
 * Duration or as whole seconds.
 */
package com.yandex.passport.common

import android.os.SystemClock
import duration.Duration
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

open class TimeProvider {

    fun getCurrentTime(): Duration =
        Duration(millis = currentTimeMillis())

    open fun sleepQuietly(milliseconds: Long) {
        try {
            Thread.sleep(milliseconds)
        } catch (e: InterruptedException) {
            // An interrupted sleep is only logged.
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "call: timeout", e)
            }
        }
    }

    /**
     * Integer division truncates before narrowing to Int, so 1999 ms gives 1 second.
     */
    fun currentTimeSeconds(): Int = (System.currentTimeMillis() / 1000L).toInt()

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
