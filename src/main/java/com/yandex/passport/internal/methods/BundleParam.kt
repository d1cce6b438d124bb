/*
 * Sealed base for a named value that writes itself into a Bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

sealed class BundleParam<T>(
    val name: String
) {
    abstract val value: T

    abstract fun write(bundle: Bundle)
}
