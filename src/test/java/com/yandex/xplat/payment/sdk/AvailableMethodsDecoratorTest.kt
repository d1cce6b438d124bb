package com.yandex.xplat.payment.sdk

import org.junit.Assert.assertEquals
import org.junit.Test

// A decorator rebuilds the available methods through toBuilder(): only its own flag may change.
class AvailableMethodsDecoratorTest {
    @Test
    fun cashDecoratorKeepsTheOtherFlags() {
        val methods = AvailableMethods(mutableListOf(), false, true, true, false, true)
        val decorated = CashAvailabilityDecorator(false).decorate(methods).await()
        assertEquals(
            listOf(false, true, true, false, false),
            with(decorated) { listOf(isApplePayAvailable, isGooglePayAvailable, isSpbQrAvailable, isSpasiboAvailable, isCashAvailable) }
        )
    }
}
