/*
 * Declares two reportError overloads, one of which also takes an optional throwable.
 */
package app.analytics

interface ErrorReporting {
    fun reportError(errorGroup: String, message: String)
    fun reportError(errorGroup: String, message: String, throwable: Throwable?)
}
