package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Middleware
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * An account chosen in the list is the result, signed in from the list (CAROUSEL); its client
 * token is got next.
 */
internal class ResultMiddleware : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.AccountSelected>().map { action ->
            BouncerAction.ClientTokenRequired(
                BouncerResult.Success(masterAccount = action.masterAccount, clientToken = null, loginAction = LoginAction.CAROUSEL)
            )
        }
}
