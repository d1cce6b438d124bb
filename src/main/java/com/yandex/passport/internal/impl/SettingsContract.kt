/*
 * Opens the settings screen for a LoginSession, using the IntentFactory of the shared
 * ActivityContractFactory, and returns true only when the screen ends with RESULT_OK.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.LoginSession

class SettingsContract(private val activityContractFactory: ActivityContractFactory) :
    ActivityResultContract<LoginSession, Boolean>() {
    override fun createIntent(context: Context, input: LoginSession): Intent {
        // intentFactory is read from activityContractFactory on each launch rather than held by
        // this contract.
        return activityContractFactory.intentFactory.createSettingsIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return if (intent == null) resultCode == Activity.RESULT_OK else getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Boolean {
        return when (resultCode) {
            Activity.RESULT_OK -> true
            else -> resultCode == Activity.RESULT_OK
        }
    }
}
