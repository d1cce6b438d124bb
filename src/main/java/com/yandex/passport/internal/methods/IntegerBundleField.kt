package com.yandex.passport.internal.methods

import android.os.Bundle

open class IntegerBundleField(override val key: String) : BundleCodec<Int> {

    override fun read(bundle: Bundle): Int = bundle.getInt(key)

    override fun write(bundle: Bundle, value: Int) {
        bundle.putInt(key, value)
    }
}
