/*
 * Launches the filter screen built by IntentFactory.createFilterIntent for an AccountRequest and
 * reports only whether it finished with RESULT_OK; the returned intent's contents are never read.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AccountRequest
import com.yandex.passport.api.IntentFactory

class FilterContract(private val receiver: IntentFactory) : ActivityResultContract<AccountRequest, Boolean>() {
    override fun createIntent(context: Context, input: AccountRequest): Intent {
        return receiver.createFilterIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // With or without data the answer is resultCode == RESULT_OK; for example, RESULT_CANCELED
        // gives false.
        return if (intent == null) resultCode == Activity.RESULT_OK else getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Boolean {
        return when (resultCode) {
            Activity.RESULT_OK -> true
            else -> resultCode == Activity.RESULT_OK
        }
    }
}
