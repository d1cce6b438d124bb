/*
 * Generic ActivityResultContract for screens whose parser itself returns a Result. On RESULT_OK
 * the parser's success or failure is passed through unchanged. Other outcomes are failures: the
 * exception serialized under the "exception" extra for code 13, and otherwise a Throwable built by
 * the throwable factory on each call.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ContractWithResultThrowable<Input, Output>(
    private val intentProvider: (Context, Input) -> Intent,
    private val parser: (Intent) -> Result<Output>,
    private val throwable: () -> Throwable,
) : ActivityResultContract<Input, Result<Output>>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return intentProvider.invoke(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<Output> {
        return if (intent == null) Result.failure(throwable.invoke()) else
            getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Result<Output> {
        return when (resultCode) {
            // There is no extra wrapping here, unlike ContractWithThrowable, so the parser alone
            // decides between success and failure.
            Activity.RESULT_OK -> parser.invoke(intent)
            // result code 13 carries the failure as a serialized exception
            13 -> {
                val ext: Exception? = intent.getSerializableExtra("exception") as? Exception
                if (ext != null) Result.failure(ext) else Result.failure(throwable.invoke())
            }
            else -> Result.failure(throwable.invoke())
        }
    }

}
