/*
 * Defines enter and exit animations as lambdas that set a view's start state when it appears, then
 * set target values on the given animator and return it; nothing here starts the animator. The
 * slide transitions apply a decelerate interpolator only when the view is leaving.
 */
package app.image

import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import app.build.UiHelpers

enum class ViewTransition(val animateAction: (View, ViewPropertyAnimator, Boolean) -> ViewPropertyAnimator) {
    Fade({ view, animator, isAppearing ->
        if (isAppearing) {
            view.alpha = 0f
        }
        animator.alpha(if (isAppearing) 1f else 0f)
    }),
    FadeAndScale({ view, animator, isAppearing ->
        if (isAppearing) {
            view.alpha = 0f
            view.scaleX = 0f
            view.scaleY = 0f
        }
        val scale = if (isAppearing) 1f else 0f
        animator
            .alpha(scale)
            .scaleX(scale)
            .scaleY(scale)
    }),
    /**
     * Appearing starts one view height above the resting place and drops to zero; leaving moves up
     * by the same height.
     */
    SlideBottom({ view, animator, isAppearing ->
        if (isAppearing) {
            view.translationY = -view.height.toFloat()
        } else {
            animator.interpolator = UiHelpers.loadDecelerateInterpolator(view.context)
        }
        animator.translationY(if (isAppearing) 0f else -view.height.toFloat())
    }),
    SlideTop({ view, animator, isAppearing ->
        if (isAppearing) {
            view.translationY = view.height.toFloat()
        } else {
            animator.interpolator = UiHelpers.loadDecelerateInterpolator(view.context)
        }
        animator.translationY(if (isAppearing) 0f else view.height.toFloat())
    }),
    SlideToRight({ view, animator, isAppearing ->
        val width = view.layoutParams?.width?.takeIf { it > 0 } ?: view.width
        // Requires MarginLayoutParams; any other type or null layout params makes this cast throw.
        // Example: width 200 plus left margin 16 moves the view 216 pixels.
        val margin = (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
        val translation = width + margin
        if (isAppearing) {
            view.translationX = -translation.toFloat()
        } else {
            animator.interpolator = UiHelpers.loadDecelerateInterpolator(view.context)
        }
        animator.translationX(if (isAppearing) 0f else -translation.toFloat())
    }),
    SlideToLeft({ view, animator, isAppearing ->
        val width = view.layoutParams?.width?.takeIf { it > 0 } ?: view.width
        val margin = (view.layoutParams as ViewGroup.MarginLayoutParams).rightMargin
        val translation = width + margin
        if (isAppearing) {
            view.translationX = translation.toFloat()
        } else {
            animator.interpolator = UiHelpers.loadDecelerateInterpolator(view.context)
        }
        animator.translationX(if (isAppearing) 0f else translation.toFloat())
    });
}
