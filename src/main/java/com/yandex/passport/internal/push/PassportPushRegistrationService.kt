package com.yandex.passport.internal.push

import android.content.Context
import android.content.Intent
import androidx.core.app.PassportJobIntentService
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase.PushSubscriptionAction

/**
 * Runs a queued push registration (see [RegistrationAction]) on the process's subscription
 * manager.
 */
internal class PassportPushRegistrationService : PassportJobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val action = when (intent.action) {
            ACTION_START -> PushSubscriptionAction.SubscribeDefault
            ACTION_STOP -> PushSubscriptionAction.SubscribeCurrent
            ACTION_ACCOUNT -> intent.getParcelableExtra<MasterAccount>(EXTRA_MASTER_ACCOUNT)
                ?.let { PushSubscriptionAction.SubscribeMasterAccount(it) }
            else -> null
        } ?: return
        val pushSubscriptionManager = PassportDi.getPassportProcessGlobalComponent().pushSubscriptionManager
        CoroutineUtils.runSuspend {
            action.execute(pushSubscriptionManager)
        }
    }

    companion object {
        private const val ACTION_START = "com.yandex.passport.push.START"
        private const val ACTION_ACCOUNT = "com.yandex.passport.push.ACCOUNT"
        private const val ACTION_STOP = "com.yandex.passport.push.STOP"
        private const val EXTRA_MASTER_ACCOUNT = "master-account"

        fun createStartIntent(context: Context): Intent =
            Intent(context, PassportPushRegistrationService::class.java).setAction(ACTION_START)

        fun createAccountIntent(context: Context, masterAccount: MasterAccount): Intent =
            Intent(context, PassportPushRegistrationService::class.java).setAction(ACTION_ACCOUNT)
                .putExtra(EXTRA_MASTER_ACCOUNT, masterAccount)

        fun createStopIntent(context: Context): Intent =
            Intent(context, PassportPushRegistrationService::class.java).setAction(ACTION_STOP)
    }
}
