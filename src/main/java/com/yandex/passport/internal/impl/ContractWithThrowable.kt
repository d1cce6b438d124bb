/*
 * Generic ActivityResultContract that wraps a plain parser. RESULT_OK with data yields a success
 * holding the parsed value, and code 13 yields the exception serialized in the intent when one is
 * present. Everything else, a null intent included, fails with a Throwable from the throwable
 * factory.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ContractWithThrowable<Input, Output>(
    private val intentProvider: (Context, Input) -> Intent,
    private val parser: (Intent) -> Output,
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
            // The parser's own exceptions are not caught here and propagate out of parseResult.
            Activity.RESULT_OK -> Result.success(parser.invoke(intent))
            // result code 13 carries the failure as a serialized exception
            13 -> {
                val ext: Exception? = intent.getSerializableExtra("exception") as? Exception
                if (ext != null) Result.failure(ext) else
                    Result.failure(throwable.invoke())
            }
            else -> Result.failure(throwable.invoke())
        }
    }

}
