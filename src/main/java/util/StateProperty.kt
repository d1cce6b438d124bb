package util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds one piece of presenter state behind a delegated property. The value is volatile, since
 * presenters set it on their worker thread and views read it on the main thread.
 */
class StateProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {

    @Volatile
    private var value: T = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
