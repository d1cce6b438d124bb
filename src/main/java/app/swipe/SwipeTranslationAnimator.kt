/*
 * Animates the swipe controller's translation to a configured target over a fixed duration with a
 * fast-start, ease-out curve, and relays the animator's start and end to the optional listener.
 */
package app.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.animation.PathInterpolator
import com.zennolix.android.ui.newcart.swipe.SwipeAnimationListener
import com.zennolix.android.ui.newcart.swipe.SwipeController
import com.zennolix.android.ui.newcart.swipe.SwipeTimedAnimation

internal class SwipeTranslationAnimator(
    private val swipeController: SwipeController,
    private val config: SwipeTimedAnimation,
    private val animationListener: SwipeAnimationListener?
) : AnimatorListenerAdapter(), SwipeAnimation {

    override fun start() {
        val animator = createAnimator()
        // The listener is added before start() so that onAnimationStart is delivered.
        animator.addListener(this)
        animator.duration = config.duration
        animator.interpolator = PathInterpolator(0f, 0f, 0f, 1f)
        animator.start()
    }

    private fun createAnimator(): ObjectAnimator {
        // With a single value, ofFloat animates from the property's current value to the target.
        return ObjectAnimator.ofFloat(swipeController, SwipeController.translationProperty, config.targetTranslation)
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
