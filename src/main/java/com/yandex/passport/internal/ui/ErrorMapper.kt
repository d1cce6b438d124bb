package com.yandex.passport.internal.ui

import com.yandex.passport.R
import com.yandex.passport.internal.network.exception.FailedResponseException
import java.io.IOException

/**
 * Turns a failure into the error code the screens show: the backend's own code for a failed
 * response, NETWORK_ERROR for a connection failure, UNKNOWN_ERROR for anything else.
 */
open class ErrorMapper {

    @JvmName("exceptionToErrorCode")
    internal fun exceptionToErrorCode(throwable: Throwable): EventError = when (throwable) {
        is FailedResponseException -> EventError(throwable.message ?: UNKNOWN_ERROR, throwable)
        is IOException -> EventError(NETWORK_ERROR, throwable)
        else -> EventError(UNKNOWN_ERROR, throwable)
    }

    fun isNetwork(errorCode: String): Boolean = errorCode == NETWORK_ERROR

    /** An unknown failure can't be retried from the same screen. */
    fun isCritical(errorCode: String): Boolean = errorCode == UNKNOWN_ERROR

    fun getErrorMessageRes(errorCode: String): Int =
        if (isNetwork(errorCode)) R.string.passport_error_network else R.string.passport_error_unknown

    companion object {
        const val NETWORK_ERROR = "network error"
        const val UNKNOWN_ERROR = "unknown error"

        /** The backend's transient answers, worth another try of the same request. */
        @JvmStatic
        fun isRetryableMessage(message: String?): Boolean =
            message == "backend.failed" || message == "internal.temporary_error"
    }
}
