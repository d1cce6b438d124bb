package bridarel.analytics

/**
 * Attribute keys that EntryState writes into an event.
 */
open class MetaOffer {
    companion object {
        val typeKey = "type"
        val sourceKey = "source"
        /**
         * Set to true by withSuccessFlag, which only failure and error events call.
         */
        val statusFlagKey = "error"
        val eventKey = "event"
        val reasonKey = "reason"
        val durationKey = "duration"
        val nameKey = "name"
    }
}
