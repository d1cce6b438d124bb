/*
 * Shared canSwipe default that allows swiping for every binding and item.
 */
package app.analytics.blocks

internal object BindingDefaults {
  fun defaultCanSwipe(binding: ItemBinding, item: Any, isSwipe: Boolean): Boolean {
    return true
  }
}
