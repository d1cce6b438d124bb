package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.ApiResult

/**
 * Makes the necessary transformations with the results
 */
fun interface ResultTransformer<P, R, E, T> {
    /**
     * Converts raw request parameters and successful [result] data from deserialized json
     * to desired result type.
     *
     * @param [P] request parameters
     * @param [R] success data json body type.
     * @param [E] error data json body type.
     * @return transformed result.
     */
    @Throws(Exception::class)
    fun transform(params: P, result: ApiResult<R, E>): T

    companion object {
        /**
         * Response and result share type T, so this is for requests that need no conversion.
         * Errors use DefaultErrorResponse.
         */
        fun <P, T> identity(): ResultTransformer<P, T, DefaultErrorResponse, T> {
            return ResultUnwrapper()
        }
    }
}
