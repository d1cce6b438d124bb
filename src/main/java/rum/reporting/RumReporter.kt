/*
 * Interface for performance reporting that takes experiment slots, time milestones, attributes and
 * errors, and declares flush.
 */
package rum.reporting

import java.io.IOException

/**
 * Performance events data collector.
 */
interface RumReporter {
    fun setExperiments(slots: RumExperimentSlots, attributes: Map<String, String>)
    fun reportTimeMilestone(milestone: String, value: Long)
    fun setAttributes(attributes: Map<String, String>)
    @Throws(IOException::class)
    fun reportError(message: String, throwable: Throwable?)
    fun flush()
}
