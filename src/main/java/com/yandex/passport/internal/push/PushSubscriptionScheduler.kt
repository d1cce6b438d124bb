package com.yandex.passport.internal.push

import android.content.Context
import com.yandex.passport.common.permission.PermissionManager
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.properties.PassportProperties

/**
 * Queues the push registrations that account changes call for: through the job service where
 * the wake-lock permission allows it, else on a coroutine (see [PushExecutionMode]).
 */
internal class PushSubscriptionScheduler(
    private val context: Context,
    private val properties: PassportProperties,
    private val permissionManager: PermissionManager,
    private val subscriptionEnqueuePerformer: SubscriptionEnqueuePerformer,
) {

    /** The accounts changed: every account's subscription is brought up to date. */
    fun unsubscribeAll() = enqueue(RegistrationAction.StartRegistrationAction(context))

    /** One account went: its subscription is brought in line (it is dropped when the account is gone). */
    fun unsubscribe(masterAccount: MasterAccount) =
        enqueue(RegistrationAction.AccountRegistrationAction(context, masterAccount))

    /** The host asked to stop: the stop registration runs. */
    fun unsubscribe() = enqueue(RegistrationAction.StopRegistrationAction(context))

    private fun enqueue(action: RegistrationAction) {
        subscriptionEnqueuePerformer.perform(PushExecutionMode.selectMode(permissionManager), action)
    }
}
