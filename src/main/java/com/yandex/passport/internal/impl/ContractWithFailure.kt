/*
 * Generic ActivityResultContract whose intent building, failure mapping and payload parsing are
 * all supplied as lambdas. parseResult returns a success holding the parsed intent only for
 * RESULT_OK with data. An exception serialized under the "exception" extra becomes a failure.
 * Every other outcome, a null intent included, is passed to onFailure with the raw result code,
 * which decides between failure and a nullable success.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ContractWithFailure<Input, Output>(
    private val intentProvider: (Context, Input) -> Intent,
    private val onFailure: (Int) -> Result<Output?>,
    private val parser: (Intent) -> Output
) : ActivityResultContract<Input, Result<Output?>>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return intentProvider.invoke(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<Output?> {
        return if (intent == null) onFailure.invoke(resultCode) else
            getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Result<Output?> {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                Result.success(parser.invoke(intent))
            }
            // result code 13 carries the failure as a serialized exception
            13 -> {
                val ext: Exception? = intent.getSerializableExtra("exception") as? Exception
                // onFailure receives 13 here, so it can tell a code-13 result without an exception
                // apart from other codes.
                if (ext != null) Result.failure(ext) else
                    onFailure.invoke(resultCode)
            }
            else -> onFailure.invoke(resultCode)
        }
    }

}
