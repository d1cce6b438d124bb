/*
 * Builds one AnimatorSet per change, in which every animator starts together. Push slides the
 * incoming view up by its own height while fading the outgoing one, or cross-fades when slideUp is
 * off. Pop slides the outgoing view down while fading in the incoming one, or cross-fades when
 * slideDown is off. The two flags persist through saveToBundle and restoreFromBundle and are
 * passed on by copy, so a restored or copied handler behaves the same. When the view a direction
 * needs is null, the set stays empty.
 */
package app.transition

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler as NavigationResult

/**
 * Transition built on the [AnimatorSet] API.
 * On push the incoming view slides up, on pop the outgoing view slides down; when sliding is off the views fade instead.
 * [duration] how long the animation lasts.
 * [removesFromViewOnPush] whether the `from` view is removed from the [ViewGroup] that the incoming view is added to. Defaults to
 * `true`.
 */
class SlideTransition @JvmOverloads constructor(
    duration: Long = -1L,
    removesFromViewOnPush: Boolean = true,
    private var slideUp: Boolean = true,
    private var slideDown: Boolean = true,
) : NavigationResult(duration, removesFromViewOnPush) {

    /**
     * Missing keys default to true, matching the constructor defaults.
     */
    public override fun restoreFromBundle(bundle: Bundle) {
        super.restoreFromBundle(bundle)
        slideUp = bundle.getBoolean(BUNDLE_SLIDE_UP, true)
        slideDown = bundle.getBoolean(BUNDLE_SLIDE_DOWN, true)
    }

    /**
     * Keys must match the ones read in restoreFromBundle.
     */
    public override fun saveToBundle(bundle: Bundle) {
        super.saveToBundle(bundle)
        bundle.putBoolean(BUNDLE_SLIDE_UP, slideUp)
        bundle.putBoolean(BUNDLE_SLIDE_DOWN, slideDown)
    }

    override fun getAnimator(container: ViewGroup, from: View?, to: View?, isPush: Boolean, toAddedToContainer: Boolean): AnimatorSet {
        val animatorSet = AnimatorSet()
        // Push without a to view, or pop without a from view, leaves the set empty, so nothing
        // animates.
        when {
            isPush && to != null -> {
                slideInAnimation(animatorSet, from, to, toAddedToContainer)
            }
            !isPush && from != null -> {
                slideOutAnimation(animatorSet, from, to, toAddedToContainer)
            }
        }
        return animatorSet
    }

    private fun slideInAnimation(
        animatorSet: AnimatorSet,
        from: View?,
        to: View,
        toAddedToContainer: Boolean,
    ) {
        if (slideUp) {
            if (from != null) {
                val fadeOut = ObjectAnimator.ofFloat(from, View.ALPHA, 1.0f, 0.0f)
                animatorSet.play(fadeOut)
            }
            // Starts one full view height below its final place; a 1920px-tall view goes from
            // translationY 1920 to 0.
            val slideIn = ObjectAnimator.ofFloat(to, View.TRANSLATION_Y, to.height.toFloat(), 0.0f)
            animatorSet.play(slideIn)
        } else {
            // A freshly added view starts fully transparent; one already in the container fades in
            // from its current alpha.
            val startAlpha = if (toAddedToContainer) 0.0f else to.alpha
            val fadeIn = ObjectAnimator.ofFloat(to, View.ALPHA, startAlpha, 1.0f)
            animatorSet.play(fadeIn)
            // The outgoing view fades only when it will be removed. With a single value, ofFloat
            // starts from the view's current alpha.
            if (from != null && removesFromViewOnPush()) {
                val fadeOut = ObjectAnimator.ofFloat(from, View.ALPHA, 0.0f)
                animatorSet.play(fadeOut)
            }
        }
    }

    private fun slideOutAnimation(animatorSet: AnimatorSet, from: View, to: View?, toAddedToContainer: Boolean) {
        if (slideDown) {
            if (to != null) {
                val fadeIn = ObjectAnimator.ofFloat(to, View.ALPHA, 0.0f, 1.0f)
                animatorSet.play(fadeIn)
            }
            // With a single end value the view slides from its current translationY down by one
            // view height, for example to 1920 for a 1920px view.
            val slideOut = ObjectAnimator.ofFloat(from, View.TRANSLATION_Y, from.height.toFloat())
            animatorSet.play(slideOut)
        } else {
            if (to != null) {
                val startAlpha = if (toAddedToContainer) 0.0f else to.alpha
                val fadeIn = ObjectAnimator.ofFloat(to, View.ALPHA, startAlpha, 1.0f)
                animatorSet.play(fadeIn)
            }
            val fadeOut = ObjectAnimator.ofFloat(from, View.ALPHA, 0.0f)
            animatorSet.play(fadeOut)
        }
    }

    override fun resetFromView(from: View) {
        // Restores the alpha that the fade animators leave on the view.
        from.alpha = 1.0f
    }

    /**
     * Passes on the slide flags together with the base duration and removal setting.
     */
    public override fun copy(): SlideTransition {
        return SlideTransition(animationDuration, removesFromViewOnPush(), slideUp, slideDown)
    }

    companion object {
        private const val BUNDLE_SLIDE_UP = "SLIDE_UP"
        private const val BUNDLE_SLIDE_DOWN = "SLIDE_DOWN"
    }
}
