package com.yandex.passport.internal.ui.bouncer.model

import app.store.Store
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider

/**
 * Fixes the store's type parameters in the order event, wish, action, state; the bootstrapper and
 * machine event factory below both come from one BouncerEvents.
 */
private typealias BouncerStoreSupertype = Store<BouncerEvent, BouncerWish, BouncerAction, BouncerState>

/**
 * MVI-хранилище Bouncer-а, стартующее с пустого [BouncerState].
 */
class BouncerStore internal constructor(
    reducer: BouncerReducer,
    actors: BouncerMiddlewareList,
    middlewares: BouncerMiddlewareProvider,
    wishMapper: BouncerWishMapper,
    events: BouncerEvents
) : BouncerStoreSupertype(
    initialState = BouncerState(),
    reducer = reducer,
    actors = actors,
    middlewares = middlewares,
    wishMapper = wishMapper,
    bootstrapper = events.bootstrapper,
    machineEventFactory = events
)
