package com.yandex.passport.common.network

import kotlinx.serialization.Serializable

/**
 * An error code as the backend sends it, for example "captcha.required". Codes that have no
 * constant below decode too, and keep their text.
 */
@Serializable
@JvmInline
value class BackendError(val code: String) {

    override fun toString(): String = code

    companion object {
        val OAUTH_TOKEN_INVALID = BackendError("oauth_token.invalid")
        val INVALID_GRANT = BackendError("invalid_grant")
        val TRACK_ID_INVALID = BackendError("track_id.invalid")
        val TRACK_ID_INVALID_ERROR1 = BackendError("track_id.empty")
        val TRACK_NOT_FOUND = BackendError("track.not_found")
        val TRACK_UNKNOWN_ERROR = BackendError("track.invalid_state")
        val NODE_UNKNOWN_ERROR = BackendError("track.invalid")
        val CAPTCHA_REQUIRED = BackendError("captcha.required")
        val RFC_OTD_INVALID = BackendError("rfc_otp.invalid")
        val OTD_EMPTY = BackendError("otp.empty")
    }
}
