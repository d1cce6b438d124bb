package com.yandex.passport.internal.network.response

/**
 * The answer to an auth poll: either no further action is required, or the action is still
 * pending and the backend's poll interval and expiry (as sent, or null) tell when to ask again.
 */
class AuthPollResult private constructor(
    val isPending: Boolean,
    val pollInterval: String?,
    val expiresIn: String?,
) {
    companion object {
        @JvmStatic
        fun notRequired() = AuthPollResult(false, null, null)

        @JvmStatic
        fun pending(pollInterval: String?, expiresIn: String?) = AuthPollResult(true, pollInterval, expiresIn)
    }
}
