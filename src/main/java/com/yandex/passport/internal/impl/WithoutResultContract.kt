/*
 * Generic ActivityResultContract that returns Output directly instead of a Result. RESULT_OK with
 * data is handed to the parser. Every other outcome, a null intent included, goes to onFailure
 * with the raw result code.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class WithoutResultContract<Input, Output>(
    private val intentProvider: (Context, Input) -> Intent,
    private val onFailure: (Int) -> Output,
    private val parser: (Intent) -> Output
) : ActivityResultContract<Input, Output>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return intentProvider.invoke(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output {
        return if (intent == null) onFailure.invoke(resultCode) else
            getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Output {
        return when (resultCode) {
            // There is no code-13 exception branch here, so an exception serialized in the intent
            // is ignored and onFailure receives 13.
            Activity.RESULT_OK -> parser.invoke(intent)
            else -> onFailure.invoke(resultCode)
        }
    }

}
