package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * One argument of a method: the value and the codec that writes it under the codec's key.
 */
open class MethodRequest<T>(
    private val codec: BundleCodec<T>,
    override val value: T
) : BundleParam<T>(codec.key) {

    override fun write(bundle: Bundle) {
        codec.write(bundle, value)
    }
}
