/*
 * Boolean property stored in a Bundle through BundleProperty; a read falls back to defaultValue
 * when the key is absent.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle

class BooleanStateDelegate(
    holder: () -> Bundle,
    private val defaultValue: Boolean = false
): BundleProperty<Boolean>(holder) {

    override fun readValue(bundle: Bundle, key: String): Boolean {
        return bundle.getBoolean(key, defaultValue)
    }

    override fun writeValue(bundle: Bundle, key: String, value: Boolean) {
        bundle.putBoolean(key, value)
    }
}
