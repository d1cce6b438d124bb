/*
 * Runs a loop of actions and state. Wishes from a source are mapped into actions using the current
 * state, each action is reduced into the state flow, and actors and middlewares push their own
 * actions back into the same stream. wireWith must run before sources are bound, because actions
 * emitted with no collector are dropped.
 */
package app.store

import androidx.annotation.CallSuper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

open class Store<W, A, S>(
    private val reducer: Reducer<S, A>,
    private val actors: ActorSet<A, S>,
    private val middlewares: MiddlewareSet<A>,
    private val wishMapper: WishMapper<W, S, A>,
    initialState: S
) {

    private val state = MutableStateFlow(initialState)

    /**
     * There is no replay and the buffer holds five actions, so a slow collector lets five actions
     * queue before emit suspends.
     */
    private val wishes = MutableSharedFlow<A>(0, 5)

    protected val stateFlow: MutableStateFlow<S>
        get() = state

    protected val actionsFlow: MutableSharedFlow<A>
        get() = wishes

    @CallSuper
    open fun wireWith(coroutineScope: CoroutineScope) {
        // Every action is reduced into a new state, emitted only when it changed
        wishes
            .onEach { wish ->
                val oldState = state.value
                val newState = reducer.reduce(state.value, wish)
                if (oldState != newState) {
                    state.emit(newState)
                }
            }
            .launchIn(coroutineScope)
        // Actions produced by actors and middlewares are fed back into the action stream
        actors.get().map { it.act(wishes, state) }.merge()
            .onEach { wishes.emit(it) }
            .launchIn(coroutineScope)
        // Middlewares also receive actions that actors and other middlewares emitted.
        middlewares.get().map { it.process(wishes) }.merge()
            .onEach { wishes.emit(it) }
            .launchIn(coroutineScope)
    }

    /**
     * Each wish is mapped against the state at that moment, which may not reflect actions still
     * queued.
     */
    suspend fun bindSource(source: WishSource<W>) {
        source.wishes
            .map { wish -> wishMapper.map(wish, state.value) }
            .collect(wishes)
    }

    /**
     * A StateFlow never completes, so this only ends when the calling coroutine is cancelled.
     */
    suspend fun bindRenderer(renderer: Renderer<S>): Nothing {
        state.collect { state -> renderer.render(state) }
    }
}
