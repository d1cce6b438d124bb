/*
 * Animates a translucent colour layer over a container by moving the alpha of one GradientDrawable
 * between two integer opacities. When AppEnvironment.checks.isAvailable() is true, the drawable
 * becomes the container's foreground. Otherwise it is shown in a full-size ImageView child, which
 * is found or created by id. remove undoes whichever path applies, so both calls must see the same
 * check result.
 */
package app.transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import app.build.AppEnvironment
import app.image.getContextColor
import app.image.getShortAnimDuration
import app.image.removeFromParent
import com.lessy.android.R

class DimOverlay(
    private val duration: Long,
    @ColorRes private val dimColor: Int = R.color.blackAlpha50per,
) {
    /**
     * Fixed id lets animateDim reuse an overlay ImageView left by an earlier call and lets remove
     * find it again.
     */
    private val dimViewId = R.id.dimView

    /**
     * Returns an animator that has not been started; the caller starts it. Opacities are drawable
     * alpha values from 0 to 255; for example, 0 to 255 dims in.
     */
    fun animateDim(
        container: ViewGroup,
        opacityFrom: Int,
        opacityTo: Int,
    ): Animator = if (AppEnvironment.checks.isAvailable()) {
        val context = container.context
        createDimAnimator(context, opacityFrom, opacityTo) { dim ->
            container.foreground = dim
        }
    } else {
        // Reusing an existing overlay view keeps repeated dims from stacking several ImageViews in
        // the container.
        val dimView = container.findViewById<ImageView>(dimViewId) ?: ImageView(container.context).also { dimView ->
            dimView.id = dimViewId
            // Added as the last child, so by default it draws above the existing children and
            // fills the container.
            container.addView(dimView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val context = container.context
        createDimAnimator(context, opacityFrom, opacityTo) { dim ->
            dimView.setImageDrawable(dim)
        }
    }

    fun remove(view: View) {
        if (AppEnvironment.checks.isAvailable()) {
            view.foreground = null
        } else {
            val dimView = view.findViewById<ImageView?>(dimViewId)
            dimView?.removeFromParent()
        }
    }

    private fun createDimAnimator(
        context: Context,
        from: Int,
        to: Int,
        block: (Drawable) -> Unit,
    ): ValueAnimator {
        val dim = GradientDrawable().apply {
            setColor(context.getContextColor(dimColor))
            // The drawable is attached here, when the animator is built, not when it starts.
            block(this)
        }
        return ValueAnimator.ofInt(from, to).apply {
            // -1 falls back to the resources' short animation duration
            setDuration(if (duration != -1L) duration else context.resources.getShortAnimDuration())
            addUpdateListener {
                // Each frame writes the current integer into the drawable's alpha; for 0 to 255 at
                // an animated fraction of 0.5 that is about 127.
                updateDimAlpha(dim, it)
            }
        }
    }

    private fun updateDimAlpha(
        dim: GradientDrawable,
        animator: ValueAnimator,
    ) {
        // The cast holds because the animator was created with ofInt.
        dim.alpha = animator.animatedValue as Int
    }
}
