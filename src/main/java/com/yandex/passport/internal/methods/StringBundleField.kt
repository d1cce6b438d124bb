/*
 * Required string field: read throws IllegalStateException when getString returns null, whether
 * the key is missing or maps to null.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

open class StringBundleField(override val key: String) : BundleCodec<String> {

    override fun read(bundle: Bundle): String {
        return bundle.getString(key) ?: throw IllegalStateException("can't get required string $key")
    }

    override fun write(bundle: Bundle, value: String) {
        bundle.putString(key, value)
    }
}
