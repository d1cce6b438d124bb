/*
 * Runs a push registration action in one of two ways, chosen on each call by the execution mode:
 * as an intent queued to a JobIntentService, or as a coroutine on the IO scope.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.launch

internal class SubscriptionEnqueuePerformer(
    private val context: Context,
    private val coroutineScopes: CoroutineScopes,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val passportPushRegistrationUseCase: PassportPushRegistrationUseCase,
) {

    fun perform(type: PushExecutionMode, data: RegistrationAction) {
        when (type) {
            PushExecutionMode.JOB_INTENT_SERVICE -> enqueueJobIntent(data.createIntent())
            PushExecutionMode.COROUTINE -> enqueueWithCoroutine(data)
        }
    }
    private fun enqueueJobIntent(intent: Intent) {
        // JobIntentService expects every enqueue for the same service class to use the same job
        // id.
        JobIntentService.enqueueWork(context, PassportPushRegistrationService::class.java, 542961, intent)
    }

    private fun enqueueWithCoroutine(data: RegistrationAction) {
        // The launched Job is not kept, so callers cannot await or cancel it, and perform returns
        // before the registration runs.
        coroutineScopes.io.launch(coroutineDispatchers.io) {
            passportPushRegistrationUseCase.execute(data.getRegistrationType())
        }
    }
}
