/*
 * Turns each ChildSelected action into a ShowMansion action whose login properties point at the
 * chosen child. All other actions are dropped from this middleware's output.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SelectChildMiddleware : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        return actions
            .filterIsInstance<BouncerAction.ChildSelected>()
            .map {
                // copy keeps every other login property and overrides only selectedUid and
                // loginHint, taking the hint from the child's displayLogin.
                BouncerAction.ShowMansion(
                    properties = it.loginProperties.copy(
                        selectedUid = it.childAccount.uid,
                        loginHint = it.childAccount.displayLogin,
                    )
                )
            }
    }
}
