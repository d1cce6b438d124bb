/*
 * Supplies the middlewares whose output Store merges into its action stream.
 */
package app.store

interface MiddlewareSet<A> {
    fun get(): List<Middleware<A>>
}
