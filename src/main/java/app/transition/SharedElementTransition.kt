/*
 * Conductor change handler that, on every change between two ViewGroups, dims one screen and may
 * also run a shared-image animation. If the from view's tag is a ContainerTag, its id is used to
 * find an ImageView in the screen holding the image. computeMetas turns screen and view geometry
 * into AnimMeta records, and sharedElementAnimator maps each record's role to a real view and
 * plays them together. On push, a copy of the image grows toward the screen centre and fades while
 * the incoming screen expands from the image's spot. On pop, the outgoing screen shrinks back onto
 * the image. resetFromView clears the dim, transforms and temporary views these steps leave
 * behind.
 */
package app.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.analytics2.CallbackAnimatorListener
import app.image.dpToPxRes
import androidx.core.view.children
import app.image.setHiddenOrGone
import ui.common.setVisible
import com.zennolix.android.ui.common.views.CustomAppBar
import com.lessy.android.R
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler as NavigationResult

class SharedElementTransition constructor(
    duration: Long = 300L,
    removesFromViewOnPush: Boolean = true,
) : NavigationResult(duration, removesFromViewOnPush) {

    /**
     * Set as the from view's tag; its id must equal the view tag of the ImageView used as the
     * shared element.
     */
    data class ContainerTag(val id: String)

    /**
     * Selects which view an AnimMeta drives: the temporary image copy, the outgoing screen or the
     * incoming screen.
     */
    private enum class ViewRole {
        SharedCopy, From, To
    }

    /**
     * Start and end values for one view's translation, scale and alpha, all played together by
     * buildAnimator.
     */
    private data class AnimMeta(
        val target: ViewRole,
        val startX: Float, val startY: Float,
        val endX: Float, val endY: Float,
        val startScale: Float, val endScale: Float,
        val startAlpha: Float, val endAlpha: Float,
    )

    /**
     * Fixed ids let resetFromView find and remove the temporary container and image copy later.
     */
    private val tempContainerId = R.id.storiesTransitionTempContainer
    private val sharedViewCopyId = R.id.storiesSharedViewCopy
    /**
     * Uses this handler's duration, so the dim and the shared-element motion last equally long.
     */
    private val dimOverlay = DimOverlay(duration)

    private fun translateAnimator(target: View, fromX: Float, fromY: Float, toX: Float, toY: Float): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                listOf(
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, fromX, toX),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, fromY, toY),
                ),
            )
        }
    }

    private fun scaleAnimator(target: View, from: Float, to: Float): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                listOf(
                    ObjectAnimator.ofFloat(target, View.SCALE_X, from, to),
                    ObjectAnimator.ofFloat(target, View.SCALE_Y, from, to),
                ),
            )
        }
    }

    private fun alphaAnimator(target: View, from: Float, to: Float): Animator {
        return ObjectAnimator.ofFloat(target, View.ALPHA, from, to)
    }

    private fun buildAnimator(view: View, meta: AnimMeta): Animator {
        return AnimatorSet().apply {
            playTogether(
                listOf(
                    translateAnimator(view, meta.startX, meta.startY, meta.endX, meta.endY),
                    scaleAnimator(view, meta.startScale, meta.endScale),
                    alphaAnimator(view, meta.startAlpha, meta.endAlpha),
                ),
            )
        }
    }

    private fun computeMetas(
        isPush: Boolean,
        sharedView: View,
        sharedParent: ViewGroup,
        from: ViewGroup,
        to: ViewGroup,
    ): List<AnimMeta> {
        // The app bar is looked up on the screen that holds the shared image: the outgoing one on
        // push, the incoming one on pop.
        val container = if (isPush) from else to
        val collapsingAppBar = container.children.filterIsInstance<CustomAppBar>().firstOrNull()
        // Only an expanded collapsing app bar shifts the vertical positions by its height;
        // otherwise the offset is 0.
        val appBarHeight = if (collapsingAppBar?.isCollapsingContainerExpanded == true) collapsingAppBar.height else 0
        // Start position combines the x of the image's parent with the y of its grandparent,
        // falling back to 0 when either is not a View.
        val startX = (sharedView.parent as? View)?.x ?: 0.0f
        val startY = (sharedParent.parent as? View)?.y ?: 0.0f
        // These hold half the display width and height, which is the screen centre; a 1080x2400
        // display gives 540 and 1200.
        val screenWidth = (from.resources.displayMetrics.widthPixels / 2.0f)
        // Example: on a 1080x2400 display with a 270x300 image, endScale below is (1080/270 +
        // 2400/300) / 2 = 6.
        val screenHeight = (from.resources.displayMetrics.heightPixels / 2.0f)
        // average factor by which the shared view is scaled up to cover the screen
        val endScale = (screenWidth * 2.0f / sharedView.width + screenHeight * 2.0f / sharedView.height) / 2
        // Centre of the image in the same coordinates as startX and startY.
        val viewCenterX = startX + sharedView.width / 2
        val viewCenterY = startY + sharedView.height / 2

        return if (isPush) {
            // Push: the copy translates from the image's start position until its centre meets the
            // screen centre, for example to x = 540 - 135 = 405, growing by endScale and fading
            // out. The incoming screen starts shrunk to 1/endScale with its centre placed on the
            // image's centre, then settles at identity while fading in.
            listOf(
                AnimMeta(
                    ViewRole.SharedCopy,
                    startX, startY + appBarHeight,
                    screenWidth - sharedView.width / 2, screenHeight - sharedView.height / 2,
                    1.0f, endScale,
                    1.0f, 0.0f
                ),
                AnimMeta(
                    ViewRole.To,
                    viewCenterX - screenWidth, viewCenterY - screenHeight + appBarHeight,
                    0.0f, 0.0f,
                    1.0f / endScale, 1.0f,
                    0.0f, 1.0f
                ),
            )
        } else {
            // Pop: only the outgoing screen animates. It shrinks to 1/endScale around its centre
            // and moves that centre onto the image's centre plus a further
            // sharedView.dpToPxRes(12) downward, fading to 0.1.
            listOf(
                AnimMeta(
                    ViewRole.From,
                    0.0f, 0.0f,
                    viewCenterX - screenWidth, viewCenterY - screenHeight + appBarHeight + sharedView.dpToPxRes(12),
                    1.0f, 1.0f / endScale,
                    1.0f, 0.1f
                ),
            )
        }
    }

    /**
     * The copy reuses the clicked view's drawable and a copy of its layout params, so it has the
     * same size.
     */
    private fun createCopy(clickedView: ImageView): ImageView {
        return ImageView(clickedView.context).apply {
            id = sharedViewCopyId
            setImageDrawable(clickedView.drawable)
            layoutParams = ViewGroup.LayoutParams(clickedView.layoutParams)
        }
    }

    private fun sharedElementAnimator(isPush: Boolean, sharedView: ImageView, from: ViewGroup, to: ViewGroup): Animator {
        return AnimatorSet().apply {
            // Precondition: the shared image must have a parent ViewGroup, or this cast throws.
            val sharedParent = sharedView.parent as ViewGroup
            val sharedCopy = createCopy(sharedView)
            // On push the copy is wrapped in a full-size FrameLayout added to the outgoing screen,
            // so it can move over that screen. On pop the copy is created but never attached, and
            // the outgoing screen itself animates.
            val container = if (isPush) {
                val tempTransitionContainer = FrameLayout(sharedParent.context).apply {
                    id = tempContainerId
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    addView(sharedCopy)
                }
                from.addView(tempTransitionContainer)
                from
            } else {
                from
            }
            // The original image stays hidden during the animation and is shown again when this
            // set ends, so only the copy or the moving screen is seen.
            sharedView.setHiddenOrGone(true)
            addListener(CallbackAnimatorListener(onEnd = {
                sharedView.setVisible(true)
            }))
            // Each meta becomes one sub-animator added with play, so all of them start together.
            computeMetas(isPush, sharedView, sharedParent, from, to).forEach { meta ->
                val view = when (meta.target) {
                    ViewRole.SharedCopy -> sharedCopy
                    ViewRole.From -> container
                    ViewRole.To -> to
                }
                play(buildAnimator(view, meta))
            }
        }
    }

    private fun dimAnimator(isPush: Boolean, from: ViewGroup, to: ViewGroup): Animator {
        // Alpha runs from 0 to 255 on push, dimming over the outgoing screen, and from 255 to 0 on
        // pop, clearing it from the incoming screen.
        val opacityFrom = if (isPush) 0 else 255
        val opacityTo = if (isPush) 255 else 0
        val container = if (isPush) from else to
        return dimOverlay.animateDim(container, opacityFrom, opacityTo)
    }

    override fun getAnimator(container: ViewGroup, from: View?, to: View?, isPush: Boolean, toAddedToContainer: Boolean): AnimatorSet {
        return AnimatorSet().apply {
            // When popping back to a view that was not freshly added, its leftover dim, transform
            // and temporary views are cleared before animating.
            if (!isPush && !toAddedToContainer && to != null) {
                resetFromView(to)
            }
            // Both animations need ViewGroups; for any other views an empty set is returned.
            if (from is ViewGroup && to is ViewGroup) {
                play(
                    dimAnimator(isPush, from, to),
                )
                val root = if (isPush) {
                    from
                } else {
                    to
                }
                // The tag is always read from the from view, even on pop, when the image is
                // searched for in to.
                val tag = (from.tag as? ContainerTag)?.id
                val transitionElementsContainer = tag?.let {
                    root.findViewWithTag<ImageView>(it)
                }
                // With no tag or no matching image, only the dim runs.
                val sharedElementAnimator = transitionElementsContainer?.let { sharedElementAnimator(isPush, it, from, to) }
                sharedElementAnimator?.let { play(it) }
            }
        }
    }

    override fun resetFromView(from: View) {
        // Removes any dim overlay left on the view.
        dimOverlay.remove(from)
        // Restores the identity transform that the shared-element animators change.
        from.alpha = 1.0f
        from.scaleX = 1.0f
        from.scaleY = 1.0f
        from.translationX = 0.0f
        from.translationY = 0.0f
        if (from is ViewGroup) {
            // Both views are found by the fixed ids assigned in createCopy and
            // sharedElementAnimator.
            val sharedCopy = from.findViewById<View?>(sharedViewCopyId)
            if (sharedCopy != null) {
                from.removeView(sharedCopy)
            }
            val tempContainer = from.findViewById<View?>(tempContainerId)
            if (tempContainer != null) {
                from.removeView(tempContainer)
            }
        }
    }

    /**
     * Duplicates the handler with the same duration and removal flag.
     */
    override fun copy(): SharedElementTransition {
        return SharedElementTransition(animationDuration, removesFromViewOnPush())
    }
}
