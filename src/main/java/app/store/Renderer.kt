/*
 * Receives each published state value, starting with the current one on collection.
 */
package app.store

interface Renderer<S> {
    fun render(state: S)
}
