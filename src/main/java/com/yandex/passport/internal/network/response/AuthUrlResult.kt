package com.yandex.passport.internal.network.response

/**
 * The track that an x-token exchange opened, and the host the authorization page is on (null when
 * the backend gave none).
 */
data class AuthUrlResult(val trackId: String, val host: String?)
