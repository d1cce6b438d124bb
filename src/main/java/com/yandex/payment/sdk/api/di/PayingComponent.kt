/*
 * Per-payment component scoped by PayingScope. It is built from a payment token, an order tag and
 * a no-argument finalize callback, and it exposes the PaymentProcessing for that payment.
 */
package com.yandex.payment.sdk.api.di

import com.yandex.payment.sdk.api.di.scopes.PayingScope
import com.yandex.payment.sdk.api.impl.PaymentProcessing
import com.yandex.payment.sdk.model.data.PaymentToken

@PayingScope internal interface PayingComponent {
    val paymentProcessing: PaymentProcessing

    interface Builder {
        fun build(): PayingComponent
        fun paymentToken(paymentToken: PaymentToken): Builder
        /**
         * The tag passed here corresponds to the orderTag key in NamedConstants.
         */
        fun orderTag(orderTag: String): Builder
        fun finalizePaymentCallback(finalizePaymentCallback: () -> Unit): Builder
    }
}
