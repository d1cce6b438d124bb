/*
 * Turns Diehard responses into NetworkServiceError values. Bodies are parsed as
 * ThreeDsTransactionStatus: error bodies become DiehardBackendApiError whenever they parse,
 * ordinary bodies only when their status is not a success status, and other errors are tagged with
 * the diehard processing system.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.wrap

internal class DiehardErrorHandler : ErrorMapper {
    /**
     * Statuses that mark a response body as not an error; any other status value makes mapBody
     * return an error.
     */
    private val successStatuses = wrap(
        listOf(
            "success",
            "wait_for_notification",
            "wait_for_processing"
        )
    )

    override fun mapErrorBody(errorBody: JsonNode): NetworkServiceError? {
        val parseResult = ThreeDsTransactionStatus.parse(errorBody)
        // An error body that does not parse as a transaction status yields null instead of an
        // error.
        if (parseResult.isError()) {
            return null
        }
        return DiehardBackendApiError(parseResult.getValue())
    }

    override fun mapBody(body: JsonNode): NetworkServiceError? {
        val parseResult = ThreeDsTransactionStatus.parse(body)
        if (parseResult.isError()) {
            return null
        }
        val status = parseResult.getValue()
        if (status.status !in successStatuses) {
            return DiehardBackendApiError(status)
        }
        return null
    }

    /**
     * Errors already of Diehard type are returned unchanged; all others get
     * ProcessingSystem.diehard through withTrigger.
     */
    override fun mapError(error: NetworkServiceError): NetworkServiceError =
        when (error) {
            is DiehardBackendApiError -> error
            else -> error.withTrigger(ProcessingSystem.diehard)
        }

}
