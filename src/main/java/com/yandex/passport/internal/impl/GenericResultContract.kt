/*
 * Generic ActivityResultContract in which both the parser and the failure handler return a Result,
 * so the caller controls the outcome. RESULT_OK with data goes to the parser. Code 13 returns the
 * serialized exception from the "exception" extra when present. Any other case, a null intent
 * included, calls onFailure with the raw result code.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class GenericResultContract<Input, Output>(
    private val intentProvider: (Context, Input) -> Intent,
    private val onFailure: (Int) -> Result<Output?>,
    private val parser: (Intent) -> Result<Output?>
) : ActivityResultContract<Input, Result<Output?>>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return intentProvider.invoke(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<Output?> {
        // Because onFailure returns Result<Output?>, a missing intent need not end as a failure.
        return if (intent == null) onFailure.invoke(resultCode) else
            getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Result<Output?> {
        return when (resultCode) {
            Activity.RESULT_OK -> parser.invoke(intent)
            // result code 13 carries the failure as a serialized exception
            13 -> {
                val ext: Exception? = intent.getSerializableExtra("exception") as? Exception
                if (ext != null) Result.failure(ext) else
                    onFailure.invoke(resultCode)
            }
            else -> onFailure.invoke(resultCode)
        }
    }

}
