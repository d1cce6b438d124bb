package com.yandex.xplat.common

import java.io.IOException

/**
 * Sealed with a private constructor, so the nested types are the only kinds.
 */
public sealed class NetworkError private constructor(message: String, platformError: Throwable? = null) : YSError(message, platformError) {
    /**
     * A single shared instance, so its stack trace is the one from its first use.
     */
    public object NetworkErrorNoData : NetworkError("No payload in network response") {}

    public class NetworkErrorBadCode(private val code: Int) : NetworkError("Server responded with code $code")

    /**
     * reason is kept in a private field and is not passed on as the cause.
     */
    public class NetworkErrorTransportFailure(message: String, reason: IOException) : NetworkError(message) {
        private val reason: IOException

        init {
            this.reason = reason
        }
    }
}
