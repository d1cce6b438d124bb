package com.yandex.passport.internal.ui.bouncer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.finishWithApiResult

/**
 * Stand-in for the SDK's login screen: signing in needs the sign-in service, which this build
 * does not have, so the screen finishes at once with a failed sign-in that says so.
 */
class BouncerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishWithApiResult(LoginOutcome.FailedWithException(IllegalStateException("Sign-in service is not available in this build")))
    }

    /**
     * Opens this screen with the given login properties and reads its result as a LoginOutcome.
     */
    class BouncerContract : ActivityResultContract<LoginProperties, LoginOutcome>() {
        override fun createIntent(context: Context, input: LoginProperties): Intent =
            Intent(context, BouncerActivity::class.java).putExtras(input.toBundle())

        override fun parseResult(resultCode: Int, intent: Intent?): LoginOutcome =
            LoginOutcome.parseResult(resultCode, intent)
    }
}
