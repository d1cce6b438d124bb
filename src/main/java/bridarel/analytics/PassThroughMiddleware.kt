/*
 * Adds no extra event and returns each event unchanged.
 */
package bridarel.analytics

open class PassThroughMiddleware: EventMiddleware {
    override val next: Bridarel?
        get() = null

    override fun transform(event: Bridarel): Bridarel? {
        return event
    }
}
