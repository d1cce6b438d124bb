/*
 * Relaunches the intent carried by a PassportAutoLoginRetryRequiredException and turns the
 * activity's answer into a Result of LoginResult. A null result intent always fails, whatever the
 * result code is. Otherwise getResultByCode maps the code to success or to a specific failure.
 */
package com.yandex.passport.internal.autologin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException
import com.yandex.passport.internal.entities.LoginResult

internal class RetryRequiredAutologinContract : ActivityResultContract<PassportAutoLoginRetryRequiredException, Result<LoginResult>>() {

    override fun createIntent(context: Context, input: PassportAutoLoginRetryRequiredException): Intent =
        input.intent

    override fun parseResult(resultCode: Int, intent: Intent?): Result<LoginResult> = when (intent) {
        null -> Result.failure(PassportAutoLoginImpossibleException("Accounts for auto login with provided filter not found"))
        else -> getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Result<LoginResult> = when (resultCode) {
        // Only RESULT_OK yields success, with the LoginResult built from the intent extras.
        Activity.RESULT_OK -> Result.success(LoginResult.fromBundle(intent.extras))
        // For code 13, the serializable "exception" extra becomes the failure if it is an
        // Exception. If that extra is absent or of another type, a
        // PassportAutoLoginImpossibleException is used, the same one returned for every other
        // code.
        13 -> Result.failure(
            intent.extras?.getSerializable("exception") as? Exception
                ?: PassportAutoLoginImpossibleException("Accounts for auto login with provided filter not found")
        )
        else -> Result.failure(PassportAutoLoginImpossibleException("Accounts for auto login with provided filter not found"))
    }
}
