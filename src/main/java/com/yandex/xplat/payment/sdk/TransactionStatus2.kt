/*
 * Parses a JSON node into a TransactionStatus2 holding a status string and an optional error code,
 * returned wrapped in a Result3.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.JsonConversions

open class TransactionStatus2(private val status: String, private val errorCode: Int?) {

    companion object {
        fun parse(item: JsonNode): Result3<TransactionStatus2> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val map = json.requireMap()

                val status = map.getStringRequired("status")
                // error_code may be absent, so it is read as a nullable Int, while status uses the
                // required getter.
                val errorCode = map.getInt("error_code")
                TransactionStatus2(status, errorCode)
            }
        }
    }
}
