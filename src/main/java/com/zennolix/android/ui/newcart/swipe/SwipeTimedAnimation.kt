/*
 * Swipe request that moves to its target over a fixed duration in milliseconds.
 */
package com.zennolix.android.ui.newcart.swipe

class SwipeTimedAnimation(type: SwipeAction, targetTranslation: Float, val duration: Long) : SwipeAnimation(type, targetTranslation)
