/*
 * Swipe animation request that adds a release velocity, a duration and half the content's width.
 */
package com.zennolix.android.ui.newcart.swipe

import android.view.View

class SwipeActionAnimation(val velocity: Float, val duration: Long, type: SwipeAction, content: View) : SwipeAnimation(type, type.getTargetTranslation(content)) {
    val halfWidth = content.width / 2
}
