/*
 * Creates a property delegate that holds its value only weakly.
 */
package util.weakref

import kotlin.properties.ReadWriteProperty

fun <T> weakProperty(obj: T?): ReadWriteProperty<Any?, T?> {
    return WeakReferenceProperty(obj)
}
