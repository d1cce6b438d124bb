/*
 * Builds an Intent aimed at a component class with a given extras Bundle, and merges any number of
 * further Bundles into an existing Intent.
 */
package ktx

import android.content.Context
import android.content.Intent
import android.os.Bundle

fun <T> Context.createIntent(
    clazz: Class<out T>, extras: Bundle
): Intent =
    Intent(this, clazz).apply {
        replaceExtras(extras)
    }

fun Intent.addExtras(
    vararg bundles: Bundle
): Intent = apply {
    // Bundles are merged in argument order, so a key in a later bundle overwrites the same key
    // from an earlier one.
    bundles.forEach { putExtras(it) }
}
