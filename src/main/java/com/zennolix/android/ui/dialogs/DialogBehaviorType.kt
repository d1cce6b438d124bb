/*
 * A DialogSource that carries four boolean flags about swipe and background-tap closing and the
 * bottom inset, each with a default.
 */
package com.zennolix.android.ui.dialogs

class DialogBehaviorType(
    val isCloseBySwipeAllowed: Boolean = true,
    val isCloseByBackgroundTapAllowed: Boolean = true,
    val isNeedBottomInset: Boolean = false,
    val isCloseByBackgroundTapInteractive: Boolean = false
) : DialogSource()
