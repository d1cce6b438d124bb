/*
 * Nullable string field: a missing key and a stored null both read as null, and writing null
 * stores an explicit null entry.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

open class OptionalStringBundleField(override val key: String) : BundleCodec<String?> {

    override fun read(bundle: Bundle): String? {
        return bundle.getString(key, null)
    }

    override fun write(bundle: Bundle, value: String?) {
        bundle.putString(key, value)
    }
}
