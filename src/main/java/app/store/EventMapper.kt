/*
 * Converts a single event of type E into an action of type A.
 */
package app.store

interface EventMapper<E, A> {
    fun map(event: E): A
}
