/*
 * Transaction status read from JSON. The status field is required, while status_code and
 * status_desc are optional. The constructor is internal, so code outside the module obtains
 * instances through parse.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.JsonConversions

open class TransactionStatus internal constructor(
    val status: String,
    val statusCode: String?,
    val statusDescription: String?
) {
    companion object TransactionStatusParser {

        fun parse(item: JsonNode): Result3<TransactionStatus> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val jsonMap = json.requireMap()
                // A missing status fails the parse, whereas the two fields below simply become
                // null.
                val status = jsonMap.getStringRequired("status")
                val statusCode = jsonMap.getString("status_code")
                val statusDescription = jsonMap.getString("status_desc")
                TransactionStatus(status, statusCode, statusDescription)
            }
        }
    }
}
