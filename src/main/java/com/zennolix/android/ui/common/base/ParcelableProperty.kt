/*
 * Nullable bundle property for a Parcelable; an absent key reads as null, and writing null stores
 * a null entry.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle
import android.os.Parcelable

class ParcelableProperty<T : Parcelable>(
    holder: () -> Bundle
) : BundleProperty<T?>(holder) {
    override fun readValue(bundle: Bundle, key: String): T? {
        return bundle.getParcelable(key)
    }

    override fun writeValue(bundle: Bundle, key: String, value: T?) {
        bundle.putParcelable(key, value)
    }
}
