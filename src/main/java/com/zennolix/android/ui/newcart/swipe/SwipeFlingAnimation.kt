/*
 * Fling request that carries a signed velocity toward its target translation.
 */
package com.zennolix.android.ui.newcart.swipe

class SwipeFlingAnimation(val velocity: Float, targetTranslation: Float, type: SwipeAction) : SwipeAnimation(type, targetTranslation)
