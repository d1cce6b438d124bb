package com.yandex.payment.sdk.model.data

import com.yandex.payment.sdk.model.toAvailableMethods
import com.yandex.xplat.payment.sdk.AvailableMethods

/**
 * The payment options the app hands the select screen itself (PaymentKit's select intent with
 * provided options), offered instead of the ones the backend lists.
 */
internal class ExternalPaymentMethodsModel(private val providedOptions: List<PaymentOption>) {

    fun updateOptions(completion: (AvailableMethods) -> Unit) {
        completion(providedOptions.toAvailableMethods())
    }
}
