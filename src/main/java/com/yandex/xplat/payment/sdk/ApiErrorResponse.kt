/*
 * Decodes a backend error JSON body into a status, a numeric code, a request id and an optional
 * message, and returns the outcome as a Result3 through the shared factory instance.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

internal class ApiErrorResponse(
    val status: String,
    val code: Int,
    val reqID: String,
    val message: String?
) {
    class ApiErrorResponseFactory {
        fun parse(node: JsonNode): Result3<ApiErrorResponse> {
            return JsonConversions.decodeJSONItem(node) {
                // The keys "status", "code" and "req_id" are read as required, while "message" may
                // be absent and then stays null.
                val map = it.requireMap();
                ApiErrorResponse(
                    status = map.getStringRequired("status"),
                    code = map.getIntRequired("code"),
                    reqID = map.getStringRequired("req_id"),
                    message = map.getString("message")
                )
            }
        }
    }

    companion object {
        val factory = ApiErrorResponseFactory();
    }
}
