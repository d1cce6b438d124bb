/*
 * Pairs each kind of push registration request with both the intent that starts
 * PassportPushRegistrationService and the PushSubscriptionAction that describes the same request.
 * A caller picks one subclass and can use either form of it. Each subclass holds only a context,
 * plus an account for per-account requests.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.content.Intent
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase.PushSubscriptionAction

/**
 * Builds an intent for [PassportPushRegistrationService] and the matching subscription action
 */
internal sealed class RegistrationAction {

    /**
     * Each subclass calls a different factory on the registration service and passes its own
     * context.
     */
    abstract fun createIntent(): Intent

    abstract fun getRegistrationType(): PushSubscriptionAction

    class StartRegistrationAction(private val context: Context) : RegistrationAction() {
        override fun createIntent(): Intent {
            return PassportPushRegistrationService.createStartIntent(context)
        }

        override fun getRegistrationType(): PushSubscriptionAction.SubscribeDefault {
            return PushSubscriptionAction.SubscribeDefault
        }
    }

    /**
     * This is the only action that carries an account, and it builds both its intent and its
     * subscription action from that same MasterAccount.
     */
    class AccountRegistrationAction(
        private val context: Context,
        private val masterAccount: MasterAccount
    ) : RegistrationAction() {
        override fun createIntent(): Intent {
            return PassportPushRegistrationService.createAccountIntent(context, masterAccount)
        }

        override fun getRegistrationType(): PushSubscriptionAction.SubscribeMasterAccount {
            return PushSubscriptionAction.SubscribeMasterAccount(masterAccount)
        }
    }

    class StopRegistrationAction(private val context: Context) : RegistrationAction() {
        override fun createIntent(): Intent {
            return PassportPushRegistrationService.createStopIntent(context)
        }

        /**
         * The stop action reports SubscribeCurrent as its registration type.
         */
        override fun getRegistrationType(): PushSubscriptionAction.SubscribeCurrent {
            return PushSubscriptionAction.SubscribeCurrent
        }
    }

}
