package rum.reporting

import java.util.concurrent.ScheduledExecutorService
import okhttp3.Call

/**
 * [RumReporter] factory.
 */
class RumReporterFactory(
    private val timeSource: TimeSource,
    private val userAgentSource: UserAgentSource,
    private val httpCallFactory: Call.Factory,
    private val executorService: ScheduledExecutorService,
) {

    /**
     * Creates new [RumReporter] instance.
     */
    fun createReporter(params: RumReporterParams): RumReporter =
        app.rum.RumReporter(
            params = params,
            timeSource = timeSource,
            userAgentSource = userAgentSource,
            httpCallFactory = httpCallFactory,
            executor = executorService,
        )

    /**
     * Provides timestamps for reported RUM events.
     */
    interface TimeSource {

        /**
         * Returns epoch-based event timestamp in milliseconds.
         */
        val epochMillis: Long

        /**
         * Returns monotonic event timestamp in nanoseconds.
         */
        val monotonicNanos: Long
    }

    /**
     * Supplies the user agent handed to every reporter this factory creates; one source is shared
     * by all of them.
     */
    interface UserAgentSource {
        /**
         * Read as a property on each access, so an implementation may return a different value
         * each time.
         */
        val userAgent: String
    }
}
