/*
 * Parses a transaction status response that also carries an is_spasibo boolean, using
 * TransactionStatus.parse for the shared fields.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3 as Result

internal class SpasiboStatusResponse(status: String, statusCode: String?, statusDescription: String?, val spasibo: Boolean): TransactionStatus(status, statusCode, statusDescription) {
    companion object {
        fun parse(item: JsonNode): Result<SpasiboStatusResponse> {
            return JsonConversions.decodeJSONItem(item) {
                val transactionStatus = TransactionStatus.parse(it).getValue()
                val spasibo = it.requireMap().getBoolean("is_spasibo")
                // A missing is_spasibo value, read as null, becomes false and does not cause a
                // parse failure.
                return@decodeJSONItem SpasiboStatusResponse(transactionStatus.status, transactionStatus.statusCode, transactionStatus.statusDescription, spasibo ?: false)
            }
        }
    }
}
