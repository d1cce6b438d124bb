/*
 * Turns backend ApiResults whose success body holds a token string into a MasterToken, throwing on
 * failure. Both extensions share the same success path and differ only in how the error body is
 * read.
 */
package com.yandex.passport.internal.network.backend.transformers

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.SingleErrorResponse
import com.yandex.passport.internal.network.backend.throwError

internal fun <T : TokenHolder> ApiResult<T, DefaultErrorResponse>.toMasterTokenOrThrowErrors(): MasterToken {
    return when (this) {
        is ApiResult.Success -> {
            val masterToken = MasterToken.fromString(response.token)
            masterToken
        }

        is ApiResult.Failure -> {
            // Only the first error is thrown; an empty list has no error to map, so error() raises
            // IllegalStateException naming the list.
            when (val error = errorResponse.errors.firstOrNull()) {
                null -> error("Internal error: Can't throw exception for error list ${errorResponse.errors}")
                else -> error.throwError()
            }
        }
    }
}

/**
 * Variant for endpoints whose failure body carries exactly one error, which is thrown directly.
 */
internal fun <T : TokenHolder> ApiResult<T, SingleErrorResponse>.toMasterTokenOrThrowError(): MasterToken {
    return when (this) {
        is ApiResult.Success -> {
            val masterToken = MasterToken.fromString(response.token)
            masterToken
        }

        is ApiResult.Failure -> {
            errorResponse.error.throwError()
        }
    }
}
