package com.yandex.passport.internal.ui.bouncer.model

import app.store.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider

/**
 * Fixes the store's type parameters in the order wish, action, state; the model's own events come
 * from one BouncerEvents (its bootstrapper, mapped by it into actions).
 */
private typealias BouncerStoreSupertype = Store<BouncerAction2, BouncerAction, BouncerState>

/**
 * MVI-хранилище Bouncer-а, стартующее с пустого [BouncerState].
 */
internal class BouncerStore internal constructor(
    reducer: BouncerReducer,
    actors: BouncerMiddlewareList,
    middlewares: BouncerMiddlewareProvider,
    wishMapper: BouncerWishMapper,
    private val events: BouncerEvents
) : BouncerStoreSupertype(
    initialState = BouncerState(),
    reducer = reducer,
    actors = actors,
    middlewares = middlewares,
    wishMapper = wishMapper
) {
    override fun wireWith(coroutineScope: CoroutineScope) {
        super.wireWith(coroutineScope)
        events.bootstrapper.onEach { actionsFlow.emit(events.map(it)) }.launchIn(coroutineScope)
    }
}
