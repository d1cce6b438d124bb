/*
 * Decodes the status, code and description through TransactionStatus.parse and copies them into
 * this type. No other field is read, and a failed base parse aborts this parse through getOrThrow.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode

open class PaymentStatusWithId(
    status: String,
    statusCode: String?,
    statusDescription: String?
) : TransactionStatus(status, statusCode, statusDescription) {
    companion object {
        fun parse(item: JsonNode) = JsonConversions.decodeJSONItem(item) { json ->
            val transactionStatus = TransactionStatus.parse(json).getOrThrow()
            PaymentStatusWithId(transactionStatus.status, transactionStatus.statusCode, transactionStatus.statusDescription)
        }
    }
}
