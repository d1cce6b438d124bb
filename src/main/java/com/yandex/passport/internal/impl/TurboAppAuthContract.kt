/*
 * Runs the turbo-app auth flow. createIntent asks IntentFactory.createRegisterIntent for a screen
 * started with the UserSession, and parseResult converts the outcome into a Result of
 * TurboAppAuthInfo. Success requires RESULT_OK with data, which TurboAppAuthParser turns into the
 * auth info. A serialized exception is surfaced for code 13. Every other outcome fails with a
 * PassportTurboAppAuthException carrying a parsing-failed message and an empty list.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.TurboAppAuthInfo
import com.yandex.passport.api.TurboAppAuthParser
import com.yandex.passport.api.UserSession
import com.yandex.passport.api.exception.PassportTurboAppAuthException

class TurboAppAuthContract(
    private val receiver: IntentFactory,
    private val activityContractFactory: ActivityContractFactory
) : ActivityResultContract<UserSession, Result<TurboAppAuthInfo>>() {

    override fun createIntent(context: Context, input: UserSession): Intent {
        return receiver.createRegisterIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<TurboAppAuthInfo> {
        return if (intent == null) Result.failure(PassportTurboAppAuthException("Activity result parsing failed", emptyList())) else
            getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Result<TurboAppAuthInfo> {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // runCatching turns any exception thrown while processing the intent into a
                // failure, so parseResult does not throw on malformed data.
                runCatching { TurboAppAuthParser.processTurboAppAuth(intent) }
            }
            // result code 13 carries the failure as a serialized exception
            13 -> {
                val ext: Exception? = intent.getSerializableExtra("exception") as? Exception
                if (ext != null) Result.failure(ext) else
                    Result.failure(PassportTurboAppAuthException("Activity result parsing failed", emptyList()))
            }
            else -> Result.failure(PassportTurboAppAuthException("Activity result parsing failed", emptyList()))
        }
    }

}
