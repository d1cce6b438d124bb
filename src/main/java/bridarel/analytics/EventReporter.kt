package bridarel.analytics

interface EventReporter {
    /**
     * Receives events built by BridarelEvent.fromBridarel, with prefixed names.
     */
    fun report(event: BridarelEvent)
}
