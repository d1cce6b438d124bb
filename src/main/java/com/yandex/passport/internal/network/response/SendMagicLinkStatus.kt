package com.yandex.passport.internal.network.response

/**
 * The answer to sending a magic link: the response code, the backend's status text, and whether
 * the backend accepted it.
 */
class SendMagicLinkStatus(
    val status: Int,
    val statusMessage: String?,
    val isAuthorized: Boolean
)
