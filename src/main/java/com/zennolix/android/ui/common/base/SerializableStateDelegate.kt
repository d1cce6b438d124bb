/*
 * Bundle-backed property for a Serializable value. A read returns defaultValue unless the stored
 * value is an instance of cls, so a missing key and a value of another class both give the
 * default; type arguments are not checked.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle
import java.io.Serializable

class SerializableStateDelegate<T: Serializable?>(
    holder: () -> Bundle,
    private val cls: Class<*>,
    private val defaultValue: T
): BundleProperty<T>(holder) {

    override fun readValue(bundle: Bundle, key: String): T {
        val value = bundle.getSerializable(key)
        @Suppress("UNCHECKED_CAST")
        return if (cls.isInstance(value)) value as T else defaultValue
    }

    override fun writeValue(bundle: Bundle, key: String, value: T) {
        bundle.putSerializable(key, value)
    }
}
