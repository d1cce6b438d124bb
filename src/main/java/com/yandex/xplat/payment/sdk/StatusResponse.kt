/*
 * Holds only the common transaction status fields. parse delegates to TransactionStatus.parse
 * inside JsonConversions.decodeJSONItem and copies the status, code and description into a
 * StatusResponse.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

open class StatusResponse: TransactionStatus {

    constructor(
            status: String,
            statusCode: String?,
            statusDescription: String?)

    : super(status, statusCode, statusDescription)


    companion object {
        fun parse(item: JsonNode) : Result3<StatusResponse> {
            // getOrThrow turns a failed base parse into an exception inside the decoding lambda,
            // rather than a result value.
            return JsonConversions.decodeJSONItem(item) {
                json ->
                    val base = TransactionStatus.parse(json).getOrThrow()
                    StatusResponse(
                    status = base.status,
                    statusCode = base.statusCode,
                    statusDescription = base.statusDescription
                )
            }
        }

    }

}
