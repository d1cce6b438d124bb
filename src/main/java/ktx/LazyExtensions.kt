/*
 * Reads a property reference; if it is an uninitialized lateinit, the error becomes an
 * IllegalArgumentException naming the property.
 */
package ktx

import kotlin.reflect.KProperty0

fun <T> KProperty0<T>.requireInitialized(): T =
        try {
            get()
        } catch (e: UninitializedPropertyAccessException) {
            throwIllegalArgument("$name required")
        }
