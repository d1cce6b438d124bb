/*
 * Extends a 3-DS transaction status with the 3-DS redirect URL and the processing payment form
 * URL. Both URLs are parsed from the same JSON node that supplies the base status fields.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

open class RedirectResult(status: String, statusCode: String?, statusDescription: String?,
                     val redirectURL: String?,
                     val paymentFormUrl: String?,
                     status3ds: String?
                     ) : ThreeDsTransactionStatus(status, statusCode, statusDescription, status3ds) {

    companion object {
        fun parseResult(item: JsonNode): Result3<RedirectResult> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val status = ThreeDsTransactionStatus.parse(json).getOrThrow()
                val jsonMap = json.requireMap()
                RedirectResult(
                    status =  status.status,
                    statusCode = status.statusCode,
                    statusDescription = status.statusDescription,
                    redirectURL = jsonMap.getString("redirect_3ds_url"),
                    paymentFormUrl = jsonMap.getString("processing_payment_form_url"),
                    status3ds =  status.status3ds
                )
            }
        }
    }
}
