/*
 * Opens a URI through the screen from IntentFactory.createUriIntent and reports success as a
 * Boolean; only the result code is used, and the returned intent is never inspected.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.IntentFactory

class UriContract(private val receiver: IntentFactory) : ActivityResultContract<Uri, Boolean>() {
    override fun createIntent(context: Context, input: Uri): Intent {
        return receiver.createUriIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // True only for RESULT_OK; RESULT_CANCELED or any custom code gives false, with or without
        // data.
        return if (intent == null) resultCode == Activity.RESULT_OK else getResultByCode(resultCode, intent)
    }

    private fun getResultByCode(resultCode: Int, intent: Intent): Boolean {
        return when (resultCode) {
            Activity.RESULT_OK -> true
            else -> resultCode == Activity.RESULT_OK
        }
    }
}
