/*
 * Adapts network errors for the mobile backend: backend API errors pass through unchanged, other
 * errors get the mobile_backend trigger, and successful bodies never map to an error.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode

internal class MobileBackendErrorHandler: ErrorMapper {

    override fun mapError(error: NetworkServiceError): NetworkServiceError {
        if(error is MobileBackendApiError) {
            return error
        }
        return error.withTrigger(ProcessingSystem.mobile_backend)
    }

    override fun mapBody(body: JsonNode): NetworkServiceError? {
        return null
    }

    override fun mapErrorBody(errorBody: JsonNode): NetworkServiceError? {
        val response = ApiErrorResponse.factory.parse(errorBody)
        // An error body that does not decode as ApiErrorResponse yields null instead of a backend
        // API error.
        if (response.isError()) {
            return null
        }
        return MobileBackendApiError(response.getValue())
    }
}
