package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginFailure
import com.yandex.passport.api.LoginOutcome

/**
 * Builds the launch intent from a LoginFailure via createSocialIntent. Any result code, with or
 * without intent data, is mapped by LoginOutcome.parseResult.
 */
internal class PassportAccountNotAuthorizedContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<LoginFailure, LoginOutcome>() {
    override fun createIntent(context: Context, input: LoginFailure): Intent =
        intentFactory.createSocialIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): LoginOutcome =
        LoginOutcome.parseResult(resultCode, intent)
}
