/*
 * Formats a nullable throwable through ErrorReporter, giving an empty string for null.
 */
package app.webview

fun Throwable?.formatThrowable(): String {
    return this?.let { ErrorReporter.format(it) }.orEmpty()
}
