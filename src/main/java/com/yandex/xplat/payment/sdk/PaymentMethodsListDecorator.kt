package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.ListUtils
import com.yandex.xplat.common.Promise

/**
 * Appends the given payment methods (the browser cards) after the incoming ones, as
 * AvailableMethodsProvider appends prepared cards.
 */
internal class PaymentMethodsListDecorator(
    private val paymentMethods: List<PaymentMethod>
) : AvailableMethodsDecorator {

    override fun decorate(methods: AvailableMethods): Promise<AvailableMethods> {
        val newMethods = methods
            .toBuilder()
            .withPaymentMethods(ListUtils.concat(methods.paymentMethods, paymentMethods))
            .build()
        return AsyncResults.resolve(newMethods)
    }
}
