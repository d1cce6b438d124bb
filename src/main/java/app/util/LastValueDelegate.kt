package app.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value set here survives only one read; later reads return the default until it is set again.
 */
class LastValueDelegate<T>(private val defaultValue: T) : ReadWriteProperty<Any, T> {

    private var lastValue = defaultValue

    // Each read hands out the stored value once and falls back to the default.
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return lastValue.also { lastValue = defaultValue }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        lastValue = value
    }
}
