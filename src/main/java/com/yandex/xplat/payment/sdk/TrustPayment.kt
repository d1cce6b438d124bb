/*
 * Holds the paymethod and trust payment ids returned by GooglePayApi.createPayment.
 */
package com.yandex.xplat.payment.sdk

internal class TrustPayment(
    val paymethodId: String,
    val trustPaymentId: String
)
