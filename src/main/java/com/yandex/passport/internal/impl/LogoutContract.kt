/*
 * Starts the logout flow for an AccountAuthInfo and maps the activity's result code to an
 * AuthResult.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AccountAuthInfo
import com.yandex.passport.api.AuthResult
import com.yandex.passport.api.IntentFactory

class LogoutContract(private val receiver: IntentFactory) : ActivityResultContract<AccountAuthInfo, AuthResult>() {
    override fun createIntent(context: Context, input: AccountAuthInfo): Intent {
        return receiver.createLogoutIntent(context, input)
    }

    /**
     * Without data, codes 0 and 4 mean Completed, and any other code, RESULT_OK included, means
     * Cancelled.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): AuthResult = if (intent == null) {
        if (resultCode == 0 || resultCode == 4) {
            AuthResult.Completed
        } else AuthResult.Cancelled
    } else
        getResultByCode(resultCode, intent)

    private fun getResultByCode(resultCode: Int, intent: Intent): AuthResult {
        return when (resultCode) {
            // Only a RESULT_OK that carries an intent produces Pending; for example, code 4 with
            // data still gives Completed and code 7 gives Cancelled.
            Activity.RESULT_OK -> AuthResult.Pending
            0, 4 -> AuthResult.Completed
            else -> AuthResult.Cancelled
        }
    }
}
