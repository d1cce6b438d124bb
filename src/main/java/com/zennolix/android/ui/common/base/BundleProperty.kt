/*
 * Property delegate that keeps a value in the Bundle returned by holder on every access, under a
 * key built from the owner's class name plus the property name; subclasses supply the typed read
 * and write.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle
import kotlin.reflect.KProperty

abstract class BundleProperty<T>(private val holder: () -> Bundle) {

    abstract fun readValue(bundle: Bundle, key: String): T
    abstract fun writeValue(bundle: Bundle, key: String, value: T)

    private fun buildKey(thisRef: Any?, property: KProperty<*>): String {
        // With a null owner the prefix is "?", so same-named properties of ownerless delegates
        // share one key.
        return (thisRef?.javaClass?.name ?: "?") + property.name
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readValue(holder(), buildKey(thisRef, property))
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val key = buildKey(thisRef, property)
        // Assigning null removes the key instead of writing it.
        if (value == null) {
            holder().remove(key)
        } else {
            writeValue(holder(), key, value)
        }
    }
}
