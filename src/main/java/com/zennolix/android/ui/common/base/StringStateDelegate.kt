/*
 * String property backed by a Bundle; getString returns default when the key is missing or holds
 * null.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle

class StringStateDelegate(
    holder: () -> Bundle,
    private val default: String = ""
): BundleProperty<String>(holder) {

    override fun readValue(bundle: Bundle, key: String): String {
        return bundle.getString(key, default)
    }

    override fun writeValue(bundle: Bundle, key: String, value: String) {
        bundle.putString(key, value)
    }
}
