/*
 * Pairs a payment method id with a payment id; as a data class, it compares by value.
 */
package com.yandex.payment.sdk.model.data

data class GooglePayTrustMethod(
    val paymentMethodId: String,
    val paymentId: String
)
