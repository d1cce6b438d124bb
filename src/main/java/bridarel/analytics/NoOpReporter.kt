package bridarel.analytics

/**
 * Discards every event. This is BridarelConfig's reporter until it is reassigned.
 */
open class NoOpReporter: EventReporter {
    override fun report(event: BridarelEvent) { }
}
