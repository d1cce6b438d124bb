/*
 * Flings the swipe controller's translation from a configured start velocity, stopping at the
 * target translation, and reports start and end to an optional listener. Start is reported on the
 * first frame update, not when start() is called. End is reported from the fling's end listener.
 */
package app.swipe

import androidx.dynamicanimation.animation.FlingAnimation
import com.zennolix.android.ui.newcart.swipe.SwipeAnimationListener
import com.zennolix.android.ui.newcart.swipe.SwipeController
import com.zennolix.android.ui.newcart.swipe.SwipeFlingAnimation

internal class SwipeFlingAnimator(
    private val swipeController: SwipeController,
    private val config: SwipeFlingAnimation,
    private val animationListener: SwipeAnimationListener?
) : SwipeAnimation {

    override fun start() {
        // Captured by the update listener and created fresh on each start() call, so each fling
        // reports its own start exactly once.
        var updateOnStart = true
        val targetTranslation = config.targetTranslation
        val velocity = config.velocity
        val animation = FlingAnimation(swipeController, SwipeController.translationCompat)
        animation.setStartVelocity(velocity)
        // The bound goes on the side the fling moves toward: velocity -2000 moves toward smaller
        // values, so the target becomes the minimum where the fling stops.
        if (velocity < 0f) {
            animation.setMinValue(targetTranslation)
        }
        else {
            animation.setMaxValue(targetTranslation)
        }
        // End is reported whether or not the fling was canceled; the final value and velocity are
        // not used.
        animation.addEndListener { _animation, canceled, value, velocity ->
            animationListener?.onAnimationEnd(config.type, swipeController.viewHolder)
        }
        animation.addUpdateListener { animation, value, velocity ->
            // the first update marks the start of the animation
            if (updateOnStart) {
                animationListener?.onAnimationStart(config.type, swipeController.viewHolder)
                updateOnStart = false
            }
        }
        animation.start()
    }
}
