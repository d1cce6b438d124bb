package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.ApiResult

/**
 * A [ResultTransformer] that unwraps ApiResult
 */
internal class ResultUnwrapper<P, T> : ResultTransformer {
    override fun transform(params: Any?, result: ApiResult<*, *>): Any? =
        when (result) {
            is ApiResult.Success -> result.response
            is ApiResult.Failure -> {
                // Failures must carry a DefaultErrorResponse; any other error type throws
                // ClassCastException here.
                val errors = (result.errorResponse as DefaultErrorResponse).errors
                errors.forEach { error ->
                    throwError(error)
                }
                // Reached only if the error list is empty or no entry made throwError throw.
                error("Internal error: Can't throw exception for error list $errors")
            }
        }
}
