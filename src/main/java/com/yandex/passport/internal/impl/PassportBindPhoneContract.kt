package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.PhoneAccountInfo

/**
 * Builds the launch intent from PhoneAccountInfo via createFlowIntent. Any result code, with or
 * without intent data, is mapped by LoginOutcome.parseResult.
 */
internal class PassportBindPhoneContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<PhoneAccountInfo, LoginOutcome>() {
    override fun createIntent(context: Context, input: PhoneAccountInfo): Intent =
        intentFactory.createFlowIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): LoginOutcome =
        LoginOutcome.parseResult(resultCode, intent)
}
