/*
 * Builds one-line descriptions of throwables, flattening composite exceptions recursively, and
 * derives a short class name from a throwable's top stack frame; an optional logger is held
 * globally on the object.
 */
package app.webview

import io.reactivex.exceptions.CompositeException

object ErrorReporter {

    interface ErrorLogger {
        fun isReportingEnabled(): Boolean
        fun isLoggingEnabled(): Boolean
        fun debug(message: String)
        fun error(message: String)
    }

    var logger: ErrorLogger? = null

    fun format(throwable: Throwable): String {

        val message = when (throwable) {
            is CompositeException -> {
                // Each inner exception is formatted recursively, so a composite of an IOException
                // gives "io.reactivex.exceptions.CompositeException: [java.io.IOException]".
                val text = throwable.exceptions.joinToString(separator = "; ", transform = { format(it) })
                "${throwable.javaClass.name}: [$text]"
            }
            else -> {
                // Without a message only the class name is returned, e.g. "java.io.IOException".
                throwable.message?.let { throwable.javaClass.name + ": " + it } ?: throwable.javaClass.name
            }
        }
        return message
    }

    fun getCallerClassName(throwable: Throwable): String? {
        // An empty stack trace yields null.
        val element = throwable.stackTrace.firstOrNull() ?: return null
        // Simple class name of the top frame, without inline and lambda markers
        val className = element.className?.substringAfterLast('.')?.replace('$', '.') ?: return null
        // Example: "app.webview.Foo$lambda$1" becomes "Foo.lambda.1", then "Foo.1".
        return className.replace("..inlined", "").replace(".lambda", "")
    }

}
