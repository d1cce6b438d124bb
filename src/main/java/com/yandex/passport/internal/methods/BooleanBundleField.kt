/*
 * Stores one Boolean under a fixed key; a missing key reads as false, so absence is never
 * reported.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

open class BooleanBundleField(override val key: String) : BundleCodec<Boolean> {

    override fun read(bundle: Bundle): Boolean {
        return bundle.getBoolean(key)
    }

    override fun write(bundle: Bundle, value: Boolean) {
        bundle.putBoolean(key, value)
    }
}
