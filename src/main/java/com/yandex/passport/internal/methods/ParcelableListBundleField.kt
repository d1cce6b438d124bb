/*
 * Required list of parcelables, stored as a parcelable ArrayList; reading throws
 * IllegalStateException when the list is missing.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.AppIconProvider

open class ParcelableListBundleField<T : Parcelable>(
    override val key: String,
    private val useCustomClassLoader: Boolean = false
) : BundleCodec<List<T>> {
    override fun read(bundle: Bundle): List<T> {
        // Must run before getParcelableArrayList so the bundle unparcels the items with
        // AppIconProvider's loader.
        if (useCustomClassLoader) bundle.classLoader = AppIconProvider.getClassLoader()
        val list = bundle.getParcelableArrayList<T>(key)
        return list ?: error("can't get required parcelable array list $key")
    }

    override fun write(bundle: Bundle, value: List<T>) {
        // Copies into a new ArrayList because putParcelableArrayList takes only ArrayList; later
        // edits to the caller's list do not reach the bundle.
        bundle.putParcelableArrayList(key, ArrayList(value))
    }
}
