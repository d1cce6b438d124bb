/*
 * Transforms the action stream into extra actions that Store feeds back.
 */
package app.store

import kotlinx.coroutines.flow.Flow

interface Middleware<A> {
    fun process(actions: Flow<A>): Flow<A>
}
