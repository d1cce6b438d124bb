/*
 * Runs a swipe in two phases: a fling from the configured velocity capped at half the width, then
 * a timed ObjectAnimator to the target translation. The class is its own Animator listener, so the
 * optional listener hears start and end only for the timed phase, never for the fling.
 */
package app.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.animation.PathInterpolator
import androidx.dynamicanimation.animation.FlingAnimation
import com.zennolix.android.ui.newcart.swipe.SwipeActionAnimation
import com.zennolix.android.ui.newcart.swipe.SwipeAnimationListener
import com.zennolix.android.ui.newcart.swipe.SwipeController

internal class SwipeFlingBackAnimator(
    private val swipeController: SwipeController,
    private val config: SwipeActionAnimation,
    private val animationListener: SwipeAnimationListener?
) : AnimatorListenerAdapter(), SwipeAnimation {

    override fun start() {
        val velocity = config.velocity
        val halfWidth = config.halfWidth
        val animation = FlingAnimation(swipeController, SwipeController.translationCompat)
        animation.setStartVelocity(velocity)
        // Only a maximum is set, so a negative velocity has no lower bound and runs until friction
        // stops it.
        animation.setMaxValue(halfWidth.toFloat())
        // The timed phase follows the fling's end even when the fling was canceled; the end value
        // is not used.
        animation.addEndListener { _animation, canceled, value, velocity ->
            animateToTarget()
        }
        animation.start()
    }

    private fun animateToTarget() {
        val animator = ObjectAnimator.ofFloat(swipeController, SwipeController.translationProperty, config.targetTranslation)
        animator.addListener(this)
        animator.duration = config.duration
        // Control points (0,0) and (0,1) give a curve that starts fast and eases into the target.
        animator.interpolator = PathInterpolator(0f, 0f, 0f, 1f)
        animator.start()
    }

    override fun onAnimationStart(animation: Animator) {
        animationListener?.onAnimationStart(config.type, swipeController.viewHolder)
    }

    /**
     * A canceled animator still calls onAnimationEnd after onAnimationCancel, so the listener
     * hears the end either way.
     */
    override fun onAnimationEnd(animation: Animator) {
        animationListener?.onAnimationEnd(config.type, swipeController.viewHolder)
    }
}
