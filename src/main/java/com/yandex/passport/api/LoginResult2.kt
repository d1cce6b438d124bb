/*
 * Exposes a login result's uid and builds a result from an intent's extras through
 * LoginResult.fromBundle.
 */
package com.yandex.passport.api

import android.content.Intent
import com.yandex.passport.internal.entities.LoginResult

interface LoginResult2 {
    val uid: AccountUid

    companion object Factory {
        fun fromIntent(intent: Intent): LoginResult2 {
            return LoginResult.fromBundle(intent.extras)
        }

    }
}
