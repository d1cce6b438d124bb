/*
 * Sealed base of every swipe animation request: an action type plus the translation to reach.
 */
package com.zennolix.android.ui.newcart.swipe

sealed class SwipeAnimation(val type: SwipeAction, val targetTranslation: Float)
