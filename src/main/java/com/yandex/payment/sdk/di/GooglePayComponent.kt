package com.yandex.payment.sdk.di

import com.yandex.payment.sdk.di.modules.PaymentModule
import com.yandex.payment.sdk.di.scopes.GooglePayScope
import com.yandex.payment.sdk.model.GooglePaymentModel

/**
 * The graph of one payment screen: its Google Pay model, and the payment graph under it.
 */
@GooglePayScope
internal interface GooglePayComponent {
    fun googlePaymentModel(): GooglePaymentModel
    fun plus(paymentModule: PaymentModule): PaymentComponent
}
