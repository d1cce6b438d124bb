package app.analytics

/**
 * Passes every call unchanged to MetricaErrorReporter, keeping the same group and message.
 */
object ErrorReporter : ErrorReporting {
    private val reporter = MetricaErrorReporter
    override fun reportError(errorGroup: String, message: String) {
        reporter.reportError(errorGroup, message)
    }

    override fun reportError(errorGroup: String, message: String, throwable: Throwable?) {
        reporter.reportError(errorGroup, message, throwable)
    }
}
