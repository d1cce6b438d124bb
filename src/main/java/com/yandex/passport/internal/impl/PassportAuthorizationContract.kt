package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.PassportLoginProperties

/**
 * Builds the launch intent from PassportLoginProperties via createLoginIntent. Any result code,
 * with or without intent data, is mapped by LoginOutcome.parseResult.
 */
internal class PassportAuthorizationContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<PassportLoginProperties, LoginOutcome>() {
    override fun createIntent(context: Context, input: PassportLoginProperties): Intent =
        intentFactory.createLoginIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): LoginOutcome =
        LoginOutcome.parseResult(resultCode, intent)
}
