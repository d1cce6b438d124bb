/*
 * A Closeable that can be written as a lambda, since close is its single abstract method.
 */
package com.yandex.passport.common

import java.io.Closeable

fun interface CloseableResource : Closeable {
    override fun close()
}
