package com.yandex.passport.internal.ui.domik.identifier

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Credentials read from SmartLock. A null login means nothing was read.
 */
class SmartLockRequestResult(
    val login: String?,
    val password: String?,
    avatarUri: Uri?,
    val isAutomaticLogin: Boolean,
) {
    val avatarUrl: String? = avatarUri?.toString()

    fun toBundle(): Bundle = bundleOf(
        KEY_LOGIN to login,
        KEY_PASSWORD to password,
        KEY_AVATAR_URL to avatarUrl,
        KEY_AUTOMATIC_LOGIN to isAutomaticLogin,
    )

    companion object {
        private const val KEY_LOGIN = "smartlock-login"
        private const val KEY_PASSWORD = "smartlock-password"
        private const val KEY_AVATAR_URL = "smartlock-avatar-url"
        private const val KEY_AUTOMATIC_LOGIN = "smartlock-automatic-login"

        @JvmStatic
        fun empty(): SmartLockRequestResult = SmartLockRequestResult(null, null, null, false)

        /**
         * Null when the bundle holds no result written by toBundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartLockRequestResult? {
            if (!bundle.containsKey(KEY_LOGIN)) return null
            return SmartLockRequestResult(
                bundle.getString(KEY_LOGIN),
                bundle.getString(KEY_PASSWORD),
                bundle.getString(KEY_AVATAR_URL)?.let { Uri.parse(it) },
                bundle.getBoolean(KEY_AUTOMATIC_LOGIN),
            )
        }
    }
}
