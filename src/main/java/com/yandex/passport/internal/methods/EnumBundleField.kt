/*
 * Stores an enum constant as its ordinal and maps it back on read, so reordering the enum's
 * constants changes what stored values mean.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import kotlin.reflect.KClass

open class EnumBundleField<T : Enum<T>>(
    override val key: String,
    private val klass: KClass<T>
) : BundleCodec<T> {

    override fun read(bundle: Bundle): T {
        // A missing key gives 0 here, which reads as the first constant instead of throwing.
        val ordinal = bundle.getInt(key)
        return klass.java.enumConstants?.firstOrNull { it.ordinal == ordinal }
            ?: throw IllegalStateException("can't get required enum $key")
    }

    override fun write(bundle: Bundle, value: T) {
        bundle.putInt(key, value.ordinal)
    }
}
