/*
 * Bundle property for an Int; reads return defaultValue when the key is absent or holds another
 * type.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle

class IntProperty(
    holder: () -> Bundle,
    private val defaultValue: Int
) : BundleProperty<Int>(holder) {
    override fun readValue(bundle: Bundle, key: String): Int {
        return bundle.getInt(key, defaultValue)
    }

    override fun writeValue(bundle: Bundle, key: String, value: Int) {
        bundle.putInt(key, value)
    }
}
