package app.log

import android.util.Log

/**
 * The internal logger: off until enable() is called, then each line goes to logcat under its tag,
 * or "Lessy" when none is given.
 */
object Logger2 {
    @Volatile
    private var enabled = false

    fun enable() {
        enabled = true
    }

    fun isEnabled(): Boolean = enabled

    fun log(level: LogLevel2, tag: String? = null, message: String, th: Throwable? = null) {
        if (!enabled) return
        val text = if (th != null) message + "\n" + Log.getStackTraceString(th) else message
        Log.println(level.priority, tag ?: "Lessy", text)
    }

    inline fun d(message: () -> String) {
        if (isEnabled()) log(LogLevel2.DEBUG, null, message())
    }
}
