/*
 * List<String> property stored in a Bundle as a String array; a read builds a new list from the
 * array, or returns default when the key is absent.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle

class StringListStateDelegate(
    holder: () -> Bundle,
    private val default: List<String>
): BundleProperty<List<String>>(holder) {

    override fun readValue(bundle: Bundle, key: String): List<String> {
        return bundle.getStringArray(key)?.toList() ?: default
    }

    override fun writeValue(bundle: Bundle, key: String, value: List<String>) {
        bundle.putStringArray(key, value.toTypedArray())
    }
}
