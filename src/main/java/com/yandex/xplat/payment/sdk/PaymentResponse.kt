package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

/**
 * The mobile backend's answer to a payment's init request: the account's methods as in
 * payment_methods, plus the purchase token, the environment the payment runs in, the amount and
 * currency, and what the license line shows (license URL, acquirer, merchant).
 */
internal open class PaymentResponse(
    val token: String,
    val environment: String,
    val total: String,
    val currency: String,
    val licenseUrl: String?,
    val acquirer: Acquirer?,
    val creditFormUrl: String?,
    val merchantInfo: MerchantInfo?,
    val payMethodMarkup: PaymethodMarkup?,
    paymentMethods: List<PaymentMethod>,
    enabledPaymentMethods: List<PaymentMethodParams>,
    applePayAvailable: Boolean,
    googlePayAvailable: Boolean
) : AccountInfoResponse(paymentMethods, enabledPaymentMethods, applePayAvailable, googlePayAvailable) {

    companion object {
        // Only "purchase_token" (as PurchaseToken reads it) and "environment" come from the tree;
        // the other keys follow the field names. An acquirer is read by its constant's name.
        fun parse(item: JsonNode): Result3<PaymentResponse> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val jsonObject = json.requireMap()
                val acquirerName = jsonObject.getString("acquirer")
                PaymentResponse(
                    token = jsonObject.getStringRequired("purchase_token"),
                    environment = jsonObject.getStringOrDefault("environment", PaymentEnvironment.current),
                    total = jsonObject.getStringRequired("total"),
                    currency = jsonObject.getStringRequired("currency"),
                    licenseUrl = jsonObject.getString("license_url"),
                    acquirer = Acquirer.values().firstOrNull { it.name == acquirerName },
                    creditFormUrl = jsonObject.getString("credit_form_url"),
                    merchantInfo = jsonObject["merchant"]?.let { MerchantInfo.fromJson(it).getOrThrow() },
                    payMethodMarkup = jsonObject["paymethod_markup"]?.let { PaymethodMarkup.fromJson(it).getOrThrow() },
                    paymentMethods = AccountInfoResponse.parsePaymentMethods(jsonObject),
                    enabledPaymentMethods = AccountInfoResponse.parseEnabledPaymentMethods(jsonObject),
                    applePayAvailable = jsonObject.getBooleanOrDefault("apple_pay_supported", false),
                    googlePayAvailable = jsonObject.getBooleanOrDefault("google_pay_supported", false)
                )
            }
        }
    }
}
