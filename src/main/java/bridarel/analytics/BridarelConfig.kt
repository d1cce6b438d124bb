/*
 * Holds shared analytics settings; only reporter can be reassigned, and ids, timestamps and
 * durations all read one clock.
 */
package bridarel.analytics

open class BridarelConfig {
    companion object {
        val version = 1
        val timeProvider: TimeProvider = SystemTimeProvider()
        val idProvider: IdProvider = MonotonicIdProvider(timeProvider)
        var reporter: EventReporter = NoOpReporter()

        val pipeline: EventPipeline = NoOpEventPipeline()
    }
}
