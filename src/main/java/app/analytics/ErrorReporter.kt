package app.analytics

/**
 * Passes every call unchanged to YandexErrorReporter, keeping the same group and message.
 */
object ErrorReporter : ErrorReporting {
    private val reporter = YandexErrorReporter
    override fun reportError(errorGroup: String, message: String) {
        reporter.reportError(errorGroup, message)
    }

    override fun reportError(errorGroup: String, message: String, throwable: Throwable?) {
        reporter.reportError(errorGroup, message, throwable)
    }
}
