package com.yandex.xplat.common

import java.util.concurrent.atomic.AtomicLong

/**
 * Process-wide counter: each call to next() gives a number one higher than the last, from 1.
 */
object SequenceGenerator {
    private val counter = AtomicLong()

    fun next(): Long = counter.incrementAndGet()
}
