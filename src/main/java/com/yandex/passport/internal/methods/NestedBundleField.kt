/*
 * Stores a whole Bundle under one key; reading throws IllegalStateException through error when
 * that key holds no bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

open class NestedBundleField(override val key: String) : BundleCodec<Bundle> {

    override fun read(bundle: Bundle): Bundle =
        bundle.getBundle(key) ?: error("can't get required bundle $key")

    override fun write(bundle: Bundle, value: Bundle) {
        bundle.putBundle(key, value)
    }
}
