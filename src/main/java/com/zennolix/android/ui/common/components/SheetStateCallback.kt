/*
 * Adapts an action to an Int callback that fires only for 0, 1 or 2.
 */
package com.zennolix.android.ui.common.components

class SheetStateCallback(private val action: () -> Unit) : (Int) -> Unit {
  override fun invoke(state: Int) {
    when (state) {
      0, 1, 2 -> action()
    }
  }
}
