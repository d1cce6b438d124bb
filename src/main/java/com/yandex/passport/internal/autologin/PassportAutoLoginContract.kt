/*
 * Connects the auto-login screen to the ActivityResult API. createIntent builds the launch intent
 * from the input account's uid and options, and parseResult reads a Uid back from the result
 * extras.
 */
package com.yandex.passport.internal.autologin

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.internal.entities.Uid

internal class PassportAutoLoginContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<AutologinInput, Result<Uid>>() {

    override fun createIntent(context: Context, input: AutologinInput): Intent =
        intentFactory.createAutoLoginIntent(
            context = context,
            uid = input.account().uid,
            autoLoginProperties = input.options()
        )

    override fun parseResult(resultCode: Int, intent: Intent?): Result<Uid> =
        try {
            // Any failure, whether null extras through the !! operator or a missing uid, becomes
            // the same IllegalStateException; resultCode is never looked at.
            Result.success(Uid.requireFromBundle(intent?.extras!!))
        } catch (e: Exception) {
            Result.failure(IllegalStateException("Internal error: Required response data is missing: uid"))
        }
}
