/*
 * TransactionStatus extended with an optional status_3ds field. The parser reuses
 * TransactionStatus.parse for the shared status fields, then reads status_3ds from the same JSON
 * map.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.JsonConversions

open class ThreeDsTransactionStatus(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val status3ds: String?
) : TransactionStatus(status, statusCode, statusDescription) {

    companion object ThreeDsTransactionStatusParser {

        fun parse(item: JsonNode): Result3<ThreeDsTransactionStatus> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val transactionStatus = TransactionStatus.parse(json).getOrThrow()
                // The value is optional and becomes null when status_3ds is absent.
                val status3ds = json.requireMap().getString("status_3ds")
                ThreeDsTransactionStatus(transactionStatus.status, transactionStatus.statusCode, transactionStatus.statusDescription, status3ds)
            }
        }
    }
}
