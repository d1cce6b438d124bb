package com.zennolix.android.model

import android.app.Activity
import android.content.Intent
import com.zennolix.protobuf.usr.v1.AuthCredentials

/**
 * Sign-in presenter. For now it holds the types its kits, session and screens share.
 */
class AuthPresenter {

    /**
     * The Yandex account the user signed in with; DataSync works under it.
     */
    data class YaUserInfo(val socialUid: String, val accessToken: String)

    /**
     * The backend's device id, the signed-in user id (empty when signed out) and the auth value.
     */
    data class Tokens(val duid: String, val uid: String, val auth: String)

    /**
     * How the backend answered an auth request: only HTTP 401 is Unauthorized.
     */
    enum class ResponseStatus {
        Success, Unauthorized, Error
    }

    /**
     * What the main screen has to show about sign-in; None needs nothing.
     */
    enum class AuthState {
        None, Unauthorized, Error, CheckNotSent, ErrorPassport
    }

    /**
     * An answer set in the developer settings for the relogin check; None keeps the server's.
     */
    enum class ReloginMock {
        None, Allowed, Denied;

        fun getReloginMethod(): Boolean? = when (this) {
            None -> null
            Allowed -> true
            Denied -> false
        }
    }

    enum class ForceAuthSdkSettings {
        None
    }

    /**
     * A sign-in provider: it starts its login screen and reads the token from that screen's result.
     */
    interface AuthKit {
        val provider: AuthCredentials.AuthProvider

        val application: String

        /**
         * Returns false when nothing was started and the result is already known.
         */
        fun startLogin(activity: Activity, uid: Any?): Boolean

        fun getTokenFromResult(resultCode: Int, data: Intent?): String

        fun canHandleRequest(requestCode: Int): Boolean

        interface AuthKitResultHandler {
            fun handleActivityResult(presenter: AuthPresenter, requestCode: Int, resultCode: Int, data: Intent?)
        }
    }
}
