/*
 * BundleParam holding a String, written with putString under its name.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

class StringBundleParam(
    name: String,
    override val value: String
) : BundleParam<String>(name) {

    override fun write(bundle: Bundle) {
        bundle.putString(name, value)
    }
}
