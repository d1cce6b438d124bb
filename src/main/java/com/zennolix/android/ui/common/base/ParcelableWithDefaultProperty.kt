/*
 * Bundle property for a Parcelable that returns default when the entry is absent or null, without
 * writing the default back.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle
import android.os.Parcelable

class ParcelableWithDefaultProperty<T : Parcelable>(
    holder: () -> Bundle,
    private val default: T
) : BundleProperty<T>(holder) {
    override fun readValue(bundle: Bundle, key: String): T {
        return bundle.getParcelable<T>(key) ?: default
    }

    override fun writeValue(bundle: Bundle, key: String, value: T) {
        bundle.putParcelable(key, value)
    }
}
