package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.Promise

internal open class AvailableMethodsDecorator2(private val filter: AvailableMethodsFlags) : AvailableMethodsDecorator {
    override fun decorate(methods: AvailableMethods): Promise<AvailableMethods> {
        val builder = methods.toBuilder()
        // Each flag is true only when both the filter and the incoming methods allow it. Stored
        // cards are dropped entirely when isStoredCardAvailable is false.
        builder
            .withPaymentMethods(if (filter.isStoredCardAvailable) methods.paymentMethods else mutableListOf())
            .withApplePayAvailable(filter.isApplePayAvailable && methods.isApplePayAvailable)
            .withGooglePayAvailable(filter.isGooglePayAvailable && methods.isGooglePayAvailable)
            .withSbpAvailable(filter.isSBPAvailable && methods.isSpbQrAvailable)
            .withSpasiboBonusesAvailable(filter.isSpasiboBonusesAvailable && methods.isSpasiboAvailable)
        return AsyncResults.resolve(builder.build())
    }
}
