package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.DefaultParamsProvider
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonKindHolder
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KindProvider

/**
 * Initializes a payment on the mobile backend for the payment token, the payer's email and the
 * merchant application's ids; the backend answers with a PaymentResponse.
 */
internal class PaymentRequest(
    private val token: String,
    private val instanceNameString: String?,
    private val getDefaultPaymentMethod: Boolean,
    private val paymentParams: PaymentParams
) : DefaultParamsProvider() {
    // The tree names no path or keys for this request; they follow the other requests' snake case.
    override val path get() = "init_payment"
    override val body: JsonObject get() = JsonObject()
        .putString("token", token)
        .putStringIfNotNull("email", instanceNameString)
        .putBoolean("get_default_payment_method", getDefaultPaymentMethod)
        .putStringIfNotNull("psuid", paymentParams.psuid)
        .putStringIfNotNull("tsid", paymentParams.tsid)
        .putStringIfNotNull("merchant_app_id", paymentParams.merchantAppId)
    override fun encoding(): KindProvider = JsonKindHolder()
    override fun method() = HttpMethod.post
}
