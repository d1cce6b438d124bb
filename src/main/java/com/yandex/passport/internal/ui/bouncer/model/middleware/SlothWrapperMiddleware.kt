package com.yandex.passport.internal.ui.bouncer.model.middleware

import android.app.Activity
import app.store.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.domik.DomikResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Reads the fallback (native login) screen's result: a signed-in account goes on to be verified,
 * anything else ends the flow as cancelled.
 */
internal class SlothWrapperMiddleware(
    bouncerEvents: BouncerEvents,
) : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.ProcessFallbackResult>().map { action ->
            val extras = action.data?.extras
            if (action.code == Activity.RESULT_OK && extras != null) {
                val result = DomikResult.fromBundle(extras)
                BouncerAction.VerifyResult(
                    BouncerResult.Success(
                        masterAccount = result.masterAccount,
                        clientToken = result.clientToken,
                        loginAction = result.loginAction,
                        paymentAuthArguments = result.paymentAuthArguments,
                        skipFinishRegistrationActivities = result.skipFinishRegistrationActivities,
                    )
                )
            } else {
                BouncerAction.OnResult(BouncerResult.Cancelled)
            }
        }
}
