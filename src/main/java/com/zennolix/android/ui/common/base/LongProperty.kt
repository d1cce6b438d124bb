/*
 * Bundle property for a Long; reads return defaultValue when the key is absent or holds another
 * type.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle

class LongProperty(
    holder: () -> Bundle,
    private val defaultValue: Long
) : BundleProperty<Long>(holder) {
    override fun readValue(bundle: Bundle, key: String): Long {
        return bundle.getLong(key, defaultValue)
    }

    override fun writeValue(bundle: Bundle, key: String, value: Long) {
        bundle.putLong(key, value)
    }
}
