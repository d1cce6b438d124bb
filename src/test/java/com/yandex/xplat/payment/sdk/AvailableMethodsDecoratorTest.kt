package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// A decorator rebuilds the available methods through toBuilder(): only its own flag may change.
class AvailableMethodsDecoratorTest {
    private fun <V> Promise<V>.await(): V {
        val latch = CountDownLatch(1)
        var value: V? = null
        map { value = it; latch.countDown() }
        latch.await(5, TimeUnit.SECONDS)
        return value!!
    }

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
