/*
 * Decides per event whether middleware.next is reported, and supplies the middleware.
 */
package bridarel.analytics

interface EventPipeline {
    fun isEnabled(eventName: Bridarel): Boolean
    val middleware: EventMiddleware
}
