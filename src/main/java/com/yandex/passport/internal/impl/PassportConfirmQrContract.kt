/*
 * Activity result contract that launches the intent IntentFactory.createUriIntent builds for the
 * given Uri. Any result code, with or without intent data, is mapped to a LoginResult by
 * LoginResult.parse.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginResult

internal class PassportConfirmQrContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<Uri, LoginResult>() {
    override fun createIntent(context: Context, input: Uri): Intent =
        intentFactory.createUriIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): LoginResult =
        LoginResult.parse(resultCode, intent)
}
