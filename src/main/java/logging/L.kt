package logging

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Short logging calls for traced streams and swallowed errors; everything goes through [Logger]
 * and is dropped while it is off.
 */
object L {
    private val started = ConcurrentHashMap<String, Long>()

    /**
     * True while logging is on; tracing hooks are added only then.
     */
    val echo: Boolean
        get() = Logger.isEnabled()

    /**
     * Logs a caught throwable with its stack trace.
     */
    fun dp(t: Throwable) {
        Logger.log(LogLevel.DEBUG, null, t.toString(), t)
    }

    inline fun e(message: () -> String) {
        if (echo) Logger.log(LogLevel.DEBUG, null, message())
    }

    /**
     * Marks the start of the span named by [tag].
     */
    inline fun measureStart(tag: () -> String) {
        if (echo) start(tag())
    }

    /**
     * Logs the time since the matching [measureStart] of the same tag.
     */
    inline fun measureStop(tag: () -> String) {
        if (echo) stop(tag())
    }

    fun start(tag: String) {
        started[tag] = SystemClock.elapsedRealtime()
        Logger.log(LogLevel.DEBUG, null, "->$tag")
    }

    fun stop(tag: String) {
        val start = started.remove(tag) ?: return
        Logger.log(LogLevel.DEBUG, null, "<-$tag ${SystemClock.elapsedRealtime() - start} ms")
    }
}
