/*
 * Bundle property for an enum stored as its ordinal Int; an absent or unreadable entry yields the
 * given default.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle
import app.image.getEnumArg

class EnumProperty<T : Enum<*>>(
    holder: () -> Bundle,
    private val values: Array<T>,
    private val default: T
) : BundleProperty<T>(holder) {
    override fun readValue(bundle: Bundle, key: String): T {
        return bundle.getEnumArg(key, values) ?: default
    }

    override fun writeValue(bundle: Bundle, key: String, value: T) {
        // Reordering the enum's constants changes which value a saved ordinal maps to.
        bundle.putInt(key, value.ordinal)
    }
}
