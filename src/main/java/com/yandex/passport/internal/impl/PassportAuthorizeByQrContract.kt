package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AuthRequest
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOutcome

/**
 * Builds the launch intent from an AuthRequest via createPhoneConfirmIntent. Any result code, with
 * or without intent data, is mapped by LoginOutcome.parseResult.
 */
internal class PassportAuthorizeByQrContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<AuthRequest, LoginOutcome>() {
    override fun createIntent(context: Context, input: AuthRequest): Intent =
        intentFactory.createPhoneConfirmIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): LoginOutcome =
        LoginOutcome.parseResult(resultCode, intent)
}
