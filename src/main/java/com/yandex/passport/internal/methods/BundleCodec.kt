package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * Reads and writes one value of a method's bundle under [key].
 */
interface BundleCodec<T> {
    val key: String

    fun read(bundle: Bundle): T

    fun write(bundle: Bundle, value: T)
}
