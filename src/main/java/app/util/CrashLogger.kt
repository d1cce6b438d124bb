package app.util

import android.util.Log

object CrashLogger {
    private val registry = mutableMapOf<String, ElapsedTimer>()

    private var reportingEnabled: Boolean = true

    private var loggingEnabled: Boolean = true

    /**
     * Extracts a tag from the class of the throwable's top stack frame:
     * the class name without its package, with '$' turned into '.'
     * and inlined/lambda markers removed.
     */
    fun extractClassTag(throwable: Throwable): String? {
        val traceElements = throwable.stackTrace
        // An empty stack trace gives null.
        val className = traceElements.firstOrNull()?.className ?: return null

        // Gets simple class name from package path class name
        val lastDotIndex = className.lastIndexOf('.')
        var baseClassName = if (lastDotIndex != -1)
            className.substring(lastDotIndex + 1) else className

        // Nested / lambda class separators become dots
        baseClassName = baseClassName.replace('$', '.')

        // Remove common lambda suffixes
        baseClassName = baseClassName.replace("..inlined", "").replace(".lambda", "")

        // For example, "app.ui.Screen$onClick$1" gives "Screen.onClick.1", and "Screen$lambda$0"
        // gives "Screen.0".
        return baseClassName
    }

    /**
     * The keys are copied under the object's monitor, so callers iterate a snapshot.
     */
    fun getRegistryKeys(): List<String> =
        synchronized(this@CrashLogger) { registry.keys.toList() }

    /**
     * Returns the live map itself, so changes made through it show up in getRegistryKeys.
     */
    fun getRegistry(): MutableMap<String, ElapsedTimer> = this.registry

    fun isLoggingEnabled(): Boolean = this.loggingEnabled

    fun isReportingEnabled(): Boolean = this.reportingEnabled

    fun setLoggingEnabled(enabled: Boolean) { loggingEnabled = enabled }

    /**
     * Logs "<caller> <thread> <message>" at debug level under the tag "Lessy" while logging is on;
     * the message is built only then. Inlined, so the caller is the top frame of the new Throwable.
     */
    inline fun d(message: () -> String) {
        if (isLoggingEnabled()) {
            Log.d("Lessy", extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message())
        }
    }

    inline fun d(message: String) = d { message }

    /**
     * As d, with the owner's class name in place of the caller.
     */
    inline fun d(owner: Any, message: () -> String) {
        if (isLoggingEnabled()) {
            Log.d("Lessy", owner.javaClass.simpleName + " " + Thread.currentThread().name + " " + message())
        }
    }

    inline fun e(message: () -> String) {
        if (isLoggingEnabled()) {
            Log.e("Lessy", extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message())
        }
    }

    inline fun e(message: String) = e { message }

    inline fun e(owner: Any, message: () -> String) {
        if (isLoggingEnabled()) {
            Log.e("Lessy", owner.javaClass.simpleName + " " + Thread.currentThread().name + " " + message())
        }
    }

    /**
     * Runs the block; a throwable is logged as an error and gives null.
     */
    inline fun <T> catching(block: () -> T): T? = try {
        block()
    } catch (e: Throwable) {
        e { e.describeThrowable() }
        null
    }
}
