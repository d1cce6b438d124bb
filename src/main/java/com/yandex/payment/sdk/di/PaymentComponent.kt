package com.yandex.payment.sdk.di

import com.yandex.payment.sdk.di.scopes.PaymentScope
import com.yandex.payment.sdk.model.PaymentCoordinator

/**
 * The graph of one payment: the coordinator that runs it.
 */
@PaymentScope
internal interface PaymentComponent {
    fun paymentCoordinator(): PaymentCoordinator
}
