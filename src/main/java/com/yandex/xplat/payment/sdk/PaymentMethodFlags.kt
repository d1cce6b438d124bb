package com.yandex.xplat.payment.sdk

/**
 * Whether the service enables a payment method ("sbp_qr", "spasibo") for this account.
 */
internal object PaymentMethodFlags {
    fun isAvailable(response: AccountInfoResponse, paymentMethod: String): Boolean =
        response.enabledPaymentMethods.any { it.paymentMethod == paymentMethod }
}
