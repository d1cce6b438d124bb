package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.exception.InvalidTokenException
import okhttp3.Request

/**
 * Describe http request required to execute command.
 */
interface BackendRequestFactory<T> {

    /**
     * @throws InvalidTokenException if token required in request is invalid
     */
    @Throws(InvalidTokenException::class)
    suspend fun buildRequest(params: T): Request
}
