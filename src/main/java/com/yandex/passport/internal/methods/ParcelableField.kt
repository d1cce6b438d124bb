/*
 * Required Parcelable field: write puts the value under the key, and read throws
 * IllegalStateException when getParcelable finds nothing there.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.AppIconProvider

open class ParcelableField<T : Parcelable>(
    override val key: String,
    private val useLibraryClassLoader: Boolean = false
) : BundleCodec<T> {
    override fun read(bundle: Bundle): T {
        // Runs before getParcelable so the bundle unparcels with AppIconProvider's loader; the
        // loader stays set on the passed bundle afterwards.
        if (useLibraryClassLoader) bundle.classLoader = AppIconProvider.getClassLoader()
        return bundle.getParcelable(key) ?: throw IllegalStateException("can't get required parcelable $key")
    }

    override fun write(bundle: Bundle, value: T) {
        bundle.putParcelable(key, value)
    }
}
