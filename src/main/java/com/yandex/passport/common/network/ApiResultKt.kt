/*
 * Maps only a success payload; a failure is re-wrapped unchanged so its success type becomes V.
 */
package com.yandex.passport.common.network

inline fun <T, E, V> ApiResult<T, E>.map(transform: (T) -> V): ApiResult<V, E> {
    return when (this) {
        is ApiResult.Success -> {
            ApiResult.Success(transform(response))
        }
        is ApiResult.Failure -> {
            ApiResult.Failure(errorResponse)
        }
    }
}
