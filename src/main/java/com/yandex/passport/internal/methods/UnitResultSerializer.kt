package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * The reply of a method that returns nothing: no key is read or written.
 */
object UnitResultSerializer : BundleCodec<Unit> {
    override val key = "unit"

    override fun read(bundle: Bundle) = Unit

    override fun write(bundle: Bundle, value: Unit) = Unit
}
