package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Result3

/**
 * The mobile backend's answer to payment_methods: the user's stored methods, the methods the
 * service enables (sbp_qr, spasibo, ...) and whether Google Pay and Apple Pay are supported.
 */
internal open class AccountInfoResponse(
    val paymentMethods: List<PaymentMethod>,
    val enabledPaymentMethods: List<PaymentMethodParams>,
    val applePayAvailable: Boolean,
    val googlePayAvailable: Boolean
) {
    companion object {
        fun parse(item: JsonNode): Result3<AccountInfoResponse> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val jsonObject = json.requireMap()
                AccountInfoResponse(
                    paymentMethods = parsePaymentMethods(jsonObject),
                    enabledPaymentMethods = parseEnabledPaymentMethods(jsonObject),
                    applePayAvailable = jsonObject.getBooleanOrDefault("apple_pay_supported", false),
                    googlePayAvailable = jsonObject.getBooleanOrDefault("google_pay_supported", false)
                )
            }
        }

        // The tree names none of these keys but "payment_method" inside an enabled method; the
        // lists are read as absent-means-empty, and one entry that fails fails the whole parse.
        internal fun parsePaymentMethods(jsonObject: JsonObject): List<PaymentMethod> =
            jsonObject.getArrayOrDefault("payment_methods", listOf())
                .map { PaymentMethod.fromJson(it).getOrThrow() }

        internal fun parseEnabledPaymentMethods(jsonObject: JsonObject): List<PaymentMethodParams> =
            jsonObject.getArrayOrDefault("enabled_payment_methods", listOf())
                .map { PaymentMethodParams.factory.parse(it).getOrThrow() }
    }
}
