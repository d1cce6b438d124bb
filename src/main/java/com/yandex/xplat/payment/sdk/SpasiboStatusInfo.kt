/*
 * Parses a spasibo status response into SpasiboStatusInfo, which adds the enabled flag and amount
 * bounds to the common transaction status fields. parse first reads the shared fields through
 * TransactionStatus.parse, then reads the spasibo keys from the same JSON map.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.JsonConversions

class SpasiboStatusInfo(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val enabled: Boolean,
    private val minAmount: Double?,
    val maxAmount: Double?
) : TransactionStatus(status, statusCode, statusDescription) {

    companion object FACTORY {
        private val ENABLED_STATUS = "enabled"
        private val NOT_ENROLLED_STATUS = "not_enrolled"

        fun getEnabledStatus() = ENABLED_STATUS

        fun parse(item: JsonNode): Result3<SpasiboStatusInfo> =
            JsonConversions.decodeJSONItem(item) { json ->
                val info = TransactionStatus.parse(json).getOrThrow()
                val operation = json.requireMap()
                // Only the exact code "enabled" sets enabled; "not_enrolled" or any other code
                // leaves it false.
                val isEnabled = operation.getString("spasibo_status_code") == getEnabledStatus()
                // Both bounds are stored as nullable Double values, so either may be absent.
                val minAmount = operation.getDouble("spasibo_amount_min")
                val maxAmount = operation.getDouble("spasibo_amount_max")
                SpasiboStatusInfo(
                    status = info.status,
                    statusCode = info.statusCode,
                    statusDescription = info.statusDescription,
                    enabled = isEnabled,
                    minAmount = minAmount,
                    maxAmount = maxAmount
                )
            }
    }
}
