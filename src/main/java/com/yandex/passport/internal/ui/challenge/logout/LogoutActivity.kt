package com.yandex.passport.internal.ui.challenge.logout

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.ui.finishWithException

/**
 * Stand-in for the SDK's logout screen: logging out needs the sign-in service, which this build
 * does not have, so the screen finishes at once with a failure that says so (LogoutContract
 * reads it as cancelled).
 */
class LogoutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishWithException(IllegalStateException("Sign-in service is not available in this build"))
    }
}
