/*
 * Turns an ApiResult into its plain response, or into an exception raised from the backend's error
 * list when the call failed.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.ApiResult

/**
 * A [ResultTransformer] that unwraps ApiResult
 */
internal class ResultUnwrapper<P, T> : ResultTransformer<P, T, DefaultErrorResponse, T> {
    override fun transform(params: P, result: ApiResult<T, DefaultErrorResponse>): T =
        when (result) {
            is ApiResult.Success -> result.response
            is ApiResult.Failure -> {
                val errors = result.errorResponse.errors
                errors.forEach { error ->
                    error.throwError()
                }
                // Reached only when no error in the list throws, for example when the list is
                // empty.
                error("Internal error: Can't throw exception for error list $errors")
            }
        }
}
