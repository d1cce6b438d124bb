package logging

import android.util.Log
import app.util.CrashLogger

/**
 * The project's logger. It is off until [enable] is called; callers check [isEnabled] before
 * building a message.
 */
object Logger {

    private const val DEFAULT_TAG = "Lessy"

    @Volatile
    private var enabled = false

    fun enable() {
        enabled = true
    }

    fun isEnabled(): Boolean = enabled

    /**
     * The logger itself while it is on, null while it is off; callers log through it only when it
     * is there.
     */
    val delegate: Logger?
        get() = if (enabled) this else null

    val isDebugEnabled: Boolean
        get() = enabled

    val isErrorEnabled: Boolean
        get() = enabled

    /**
     * The caller's class tag, taken from the top frame of a Throwable created at the call site.
     */
    fun location(throwable: Throwable): String? = CrashLogger.extractClassTag(throwable)

    /**
     * Writes [message] to logcat under [tag], or under the default tag when it is null; a
     * throwable is appended with its stack trace.
     */
    fun log(level: LogLevel, tag: String? = null, message: String, throwable: Throwable? = null) {
        if (!enabled) return
        val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(level.priority, tag ?: DEFAULT_TAG, text)
    }

    fun debug(message: String) {
        log(LogLevel.DEBUG, null, message)
    }

    /**
     * The lambda forms build the message only when logging is on.
     */
    inline fun debug(message: () -> String) {
        if (isEnabled()) log(LogLevel.DEBUG, null, message())
    }

    inline fun d(message: () -> String) = debug(message)

    fun error(message: String) {
        log(LogLevel.ERROR, null, message)
    }

    inline fun error(throwable: Throwable? = null, message: () -> String) {
        if (isEnabled()) log(LogLevel.ERROR, null, message(), throwable)
    }
}
