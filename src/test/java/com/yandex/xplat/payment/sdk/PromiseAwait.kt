package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The value the promise resolves with, waiting up to 5 s. */
internal fun <V> Promise<V>.await(): V {
    val latch = CountDownLatch(1)
    var value: V? = null
    map { value = it; latch.countDown() }
    latch.await(5, TimeUnit.SECONDS)
    return value!!
}
