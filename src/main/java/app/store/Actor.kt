/*
 * Contract for turning the action and state streams into further actions.
 */
package app.store

import kotlinx.coroutines.flow.Flow

interface Actor<A, S> {
    fun act(actions: Flow<A>, state: Flow<S>): Flow<A>
}
