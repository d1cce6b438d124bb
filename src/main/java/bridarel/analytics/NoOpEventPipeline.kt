/*
 * Never reports middleware.next, and returns a fresh pass-through middleware on every read.
 */
package bridarel.analytics

open class NoOpEventPipeline: EventPipeline {
    override fun isEnabled(eventName: Bridarel): Boolean {
        return false
    }

    override val middleware: EventMiddleware
        get() = PassThroughMiddleware()
}
