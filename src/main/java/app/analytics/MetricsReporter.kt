/*
 * Sends named metrics, and exceptions turned into metrics, with optional attribute maps.
 */
package app.analytics

interface MetricsReporter {
    fun reportException(name: String, error: Throwable, transform: ((MutableMap<String, Any>) -> MutableMap<String, Any>)?)

    fun reportMetric(name: String, attributes: MutableMap<String, Any>?)
}
