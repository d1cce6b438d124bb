/*
 * Gathers the bouncer's actors into one set that a store asks for through get(). Each actor
 * arrives already built through the constructor, so this class holds no state beyond those
 * references.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Actor
import app.store.ActorSet
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState

internal class BouncerMiddlewareList(
    private val deleteAccount: UserMiddleware,
    private val getClientToken: LoginMiddleware,
    private val verifyResult: FlagMiddleware,
    private val finishRegistration: FinishRegistrationActor,
    private val processEvent: CloseMiddleware,
    private val route: AccountSourceMiddleware,
    private val restart: ErrorMiddleware,
) : ActorSet<BouncerAction, BouncerState> {

    /**
     * Returns a fresh list on each call holding all seven constructor actors in declaration order.
     * A new actor needs both a constructor parameter and an entry here, or the store never
     * receives it from this set.
     */
    override fun get(): List<Actor<BouncerAction, BouncerState>> =
        listOf(
            deleteAccount,
            getClientToken,
            verifyResult,
            finishRegistration,
            processEvent,
            route,
            restart,
        )
}
