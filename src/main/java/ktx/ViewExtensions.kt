/*
 * Finds the Activity behind a View by unwrapping ContextWrapper layers, and gives an Activity a
 * coroutine scope that follows its lifecycle when it is a LifecycleOwner.
 */
package ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

fun View.activity(): Activity { return when (val context = context) {
    is Activity -> context
    is ContextWrapper -> {
        var c = context as Context
        // Walks the baseContext chain; if it reaches a context that is not a wrapper without
        // finding an Activity, the loop ends and the exception below is thrown.
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        throw IllegalStateException("Unknown view context $c")
    }
    else -> throw IllegalStateException("Unknown view context $context")
} }

val Activity.lifecycleOwner
    get() = this as? LifecycleOwner

val Activity.coroutineScope: CoroutineScope
    get() =
        lifecycleOwner?.lifecycleScope ?: GlobalScope
