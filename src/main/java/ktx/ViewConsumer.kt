/*
 * Single-method functional interface that accepts a View or a subtype, so callers can pass it as a
 * lambda.
 */
package ktx

import android.view.View

fun interface ViewConsumer<in V: View> {
    fun accept(view: V)
}
