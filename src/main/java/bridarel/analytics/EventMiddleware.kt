/*
 * Supplies an optional extra event and a transform applied to each reported event.
 */
package bridarel.analytics

interface EventMiddleware {
    val next: Bridarel?
    fun transform(event: Bridarel): Bridarel?
}
