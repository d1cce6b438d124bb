/*
 * Handles a parcelable that may be absent: writing null adds no entry, and reading returns null
 * only when the key is missing, so a null write reads back as null.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.AppIconProvider

open class OptionalParcelableField<T : Parcelable>(
    override val key: String,
    private val useLibraryClassLoader: Boolean = false
) : BundleCodec<T?> {
    override fun read(bundle: Bundle): T? {
        if (useLibraryClassLoader) bundle.classLoader = AppIconProvider.getClassLoader()
        // A key that is present but yields no parcelable still throws IllegalStateException,
        // unlike a missing key.
        return if (!bundle.containsKey(key)) null else
            (bundle.getParcelable(key) ?: throw IllegalStateException("can't get required parcelable $key"))
    }

    override fun write(bundle: Bundle, value: T?) {
        if (value != null) bundle.putParcelable(key, value)
    }
}
