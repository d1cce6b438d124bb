/*
 * Adapts an account-info screen to the ActivityResultContract API. createIntent hands intent
 * building to the injected IntentFactory, and parseResult turns the returned code and data into a
 * Kotlin Result. On RESULT_OK the caller's parser reads the payload from the intent. Every other
 * path yields a failure, carrying either an exception the screen serialized into the intent or a
 * new PassportActionForbiddenException.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.exception.PassportActionForbiddenException

class AccountUidContract(
    private val parser: (Intent) -> Any?,
    private val receiver: IntentFactory
) : ActivityResultContract<AccountUid, Result<Any?>>() {

    override fun createIntent(context: Context, input: AccountUid): Intent {
        return receiver.createAccountInfoIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<Any?> {
        // A missing intent counts as failure whatever the code, so even RESULT_OK without data
        // fails.
        return if (intent == null) Result.failure(PassportActionForbiddenException()) else
            getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Result<Any?> {
        return when (resultCode) {
            Activity.RESULT_OK -> Result.success(parser.invoke(intent))
            // result code 13 carries the failure as a serialized exception
            13 -> {
                val ext: Exception? = intent.getSerializableExtra("exception") as? Exception
                if (ext != null) Result.failure(ext) else {
                    Result.failure(PassportActionForbiddenException())
                }
            }
            else -> Result.failure(PassportActionForbiddenException())
        }
    }

}
