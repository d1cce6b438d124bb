/*
 * Property delegate that keeps its value in a WeakReference, so reads return null once the
 * referent is collected.
 */
package util.weakref

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class WeakReferenceProperty<T>(obj: T?) : ReadWriteProperty<Any?, T?> {

    /**
     * A null value stores no reference at all.
     */
    private var reference: WeakReference<T>? = obj?.let { WeakReference(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>) = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = value?.let { WeakReference(it) }
    }
}
