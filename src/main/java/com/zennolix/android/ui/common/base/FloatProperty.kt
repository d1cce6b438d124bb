/*
 * Bundle property for a Float; reads return defaultValue when the key is absent or holds another
 * type.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle

class FloatProperty(
    holder: () -> Bundle,
    private val defaultValue: Float
) : BundleProperty<Float>(holder) {
    override fun readValue(bundle: Bundle, key: String): Float {
        return bundle.getFloat(key, defaultValue)
    }

    override fun writeValue(bundle: Bundle, key: String, value: Float) {
        bundle.putFloat(key, value)
    }
}
