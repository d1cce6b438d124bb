/*
 * Supplies the actors whose output Store merges back into its actions.
 */
package app.store

interface ActorSet<A, S> {
    fun get(): List<Actor<A, S>>
}
