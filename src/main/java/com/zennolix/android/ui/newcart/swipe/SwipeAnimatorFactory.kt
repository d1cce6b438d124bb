/*
 * Turns a swipe animation request into a startable animator bound to the controller and an
 * optional listener.
 */
package com.zennolix.android.ui.newcart.swipe

import app.swipe.SwipeAnimation as SwipeAnimator
import app.swipe.SwipeFlingAnimator
import app.swipe.SwipeFlingBackAnimator
import app.swipe.SwipeTranslationAnimator

object SwipeAnimatorFactory {

    fun createAnimator(
        config: SwipeAnimation,
        controller: SwipeController,
        listener: SwipeAnimationListener?
    ): SwipeAnimator {
        // Because SwipeAnimation is sealed, this when is exhaustive, and a new subclass will not
        // compile until it is mapped here.
        return when (config) {
            is SwipeActionAnimation -> SwipeFlingBackAnimator(controller, config, listener)
            is SwipeFlingAnimation -> SwipeFlingAnimator(controller, config, listener)
            is SwipeTimedAnimation -> SwipeTranslationAnimator(controller, config, listener)
        }
    }
}
