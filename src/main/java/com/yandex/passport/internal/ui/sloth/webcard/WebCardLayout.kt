/*
 * Hosts the sloth slab's root view inside a themed FrameLayout and animates the card's corner
 * radius, margins, height and vertical placement when a SetPopupSize event arrives. The mutable
 * viewState holds the current geometry. handleSlothEvent turns dp values into pixels and calls
 * animateTo, which snapshots a start and a target state and runs a ValueAnimator. Each frame
 * interpolates between the two states, copies the result into viewState and writes it to the slab
 * root's layout params. The outline provider reads viewState.cornerRadius, so the rounded clipping
 * follows the animation, and afterCreate sets the initial bottom-anchored params and clipping.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.RootViewProvider
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.backgroundResource
import com.dorvivex.darkside.dsl.views.withTheme
import com.dorvivex.darkside.slab.wrapSlab
import com.yandex.passport.R
import com.yandex.passport.internal.sloth.performers.webcard.SlothEvent
import com.yandex.passport.sloth.ui.SlothUiData
import ktx.dpToPx
import ktx.dpToPxFloat
import darkside.views.DslFrameLayout
import darkside.views.setEndMargin
import darkside.views.setStartMargin
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

class WebCardLayout(activity: Activity, slabProvider: WebCardSlothSlabHolder) : ViewWrapper<FrameLayout>(activity) {
    private val slabProvider: WebCardSlothSlabHolder = slabProvider
    /**
     * Keeps the running animation so the next animateTo can cancel it, leaving at most one
     * animator writing viewState at a time.
     */
    private var valueAnimator: ValueAnimator? = null
    /**
     * Starts at a 20dp radius, 16dp horizontal and vertical margins, a 278dp height and bottom
     * placement, all in pixels. It is mutated in place by animation frames and read by the outline
     * provider and the animator listener.
     */
    internal val viewState: WebCardLayout.ViewState = WebCardLayout.ViewState(dpToPxFloat(20), dpToPx(16),
        dpToPx(16), dpToPx(278), VerticalBias.Bottom)
    private val animationDuration = 200L

    /**
     * Each access calls wrapSlab again on the slab held by the holder; the holder returns the same
     * slab every time.
     */
    val slabView: RootViewProvider<FrameLayout>
        get() = this.slabProvider.getSlab().wrapSlab()

    private fun animateTo(cornerRadius: Float?, vMargins: Int?, hMargins: Int?, height: Int?, position: WebCardLayout.VerticalBias?) {
        // A stored height of 0 is replaced by the root's laid-out height so the animation does not
        // start from zero.
        val fromHeight: Int = if (viewState.height == 0) this.slabView.root.height else viewState.height
        // A copy, because viewState itself changes on every frame while fromState must stay fixed.
        val fromState: WebCardLayout.ViewState = viewState.copy()
        fromState.height = fromHeight
        // A requested height of 0 means "match parent"
        val toHeight: Int = if (height != null && height == 0) -1 else (if (height != null) height else viewState.height)
        // Each null argument keeps the current viewState value, so an event can change only some
        // properties. The constructor takes hMargins before vMargins.
        val toState: WebCardLayout.ViewState = WebCardLayout.ViewState(if (cornerRadius == null) viewState.cornerRadius else cornerRadius, if (hMargins == null) viewState.hMargins else hMargins, if (vMargins == null) viewState.vMargins else vMargins, toHeight, if (position == null) viewState.vBias else position)
        // Stops an animation still in progress before its frames can overwrite the new one.
        valueAnimator?.cancel()
        // The animated value is used as the fraction handed to interpolateState on every update.
        val animator: ValueAnimator = ValueAnimator.ofFloat(1.0f)
        animator.duration = this.animationDuration
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener (ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            onAnimationUpdate(this, fromState, toState, valueAnimator)
        })
        // The listener gets the requested height, not toHeight, so it can tell whether 0 (match
        // parent) was asked for.
        animator.addListener(WebCardLayoutAnimatorListener(height, this))
        animator.start()
        valueAnimator = animator
    }

    /**
     * Both branches give start + percent × (end − start). A descending range such as 20f..0f is
     * empty but still holds both bounds, which is all this reads. Example: 20 to 0 at 0.25 gives
     * 15.
     */
    private fun interpolateFloat(range: ClosedFloatingPointRange<Float>, percent: Float): Float {
        return if (range.start < range.endInclusive) {
            (range.start + percent * (range.endInclusive - range.start))
        } else {
            (range.start - percent * (range.start - range.endInclusive))
        }
    }

    /**
     * Results are truncated toward zero. Descending values are clamped so they never pass below
     * last. Example: going from 600 to −1 (match parent) at 0.5 gives 600 − 601 × 0.5 = 299.5, so
     * 299. The final frame gives −1.
     */
    private fun interpolateInt(range: IntRange, percent: Float): Int {
        return if (range.first < range.last) {
            ((range.last - range.first) * percent + range.first).toInt()
        } else {
            val interpolated = (range.first - (range.first - range.last) * percent).toInt()
            if (interpolated < range.last) range.last else interpolated
        }
    }

    /**
     * Builds one frame's state. Radius, margins and height move linearly, while vBias is taken
     * whole from one end.
     */
    private fun interpolateState(range: Pair<WebCardLayout.ViewState, WebCardLayout.ViewState>, percent: Float): WebCardLayout.ViewState {
        val interpolatedCornerRadius = interpolateFloat(
            range.first.cornerRadius..range.second.cornerRadius, percent
        )
        val interpolatedHMargins = interpolateInt(
            IntRange(
                range.first.hMargins, range.second.hMargins
            ), percent
        )
        val interpolatedVMargins = interpolateInt(
            IntRange(
                range.first.vMargins, range.second.vMargins
            ), percent
        )
        val interpolatedHeight = interpolateInt(
            IntRange(
                range.first.height, range.second.height
            ), percent
        )
        // The vertical bias cannot be interpolated, so it switches halfway through
        val interpolatedVBias = if (percent < 0.5f) range.first else range.second
        // interpolatedVBias is the whole start or target state, and only its vBias is read here.
        return WebCardLayout.ViewState(
            interpolatedCornerRadius,
            interpolatedHMargins,
            interpolatedVMargins,
            interpolatedHeight,
            interpolatedVBias.vBias
        )
    }

    /**
     * @param height In pixels
     */
    private fun applyViewState(cornerRadius: Float?, vMargins: Int?, hMargins: Int?, height: Int?, vBias: WebCardLayout.VerticalBias?) {
        // Only non-null arguments overwrite viewState. The one caller passes viewState's own
        // fields, so the values are written back unchanged before the layout params are applied.
        cornerRadius?.let { viewState.cornerRadius = it }
        vMargins?.let { viewState.vMargins = it }
        hMargins?.let { viewState.hMargins = it }
        height?.let { viewState.height = it }
        vBias?.let { viewState.vBias = it }

        this.applyLayoutParams();
    }

    /**
     * Pushes viewState into the slab root's layout params and asks for a new layout and outline.
     */
    private fun applyLayoutParams() {
        val root = this.slabView.root
        val params = root.layoutParams as? FrameLayout.LayoutParams
        // If the root's params are not FrameLayout.LayoutParams, they are left alone, but a
        // relayout and an outline update are still requested.
        if (params != null) {
            params.height = viewState.height
            // −1 is MATCH_PARENT, so the card's width comes only from the horizontal margins.
            params.width = -1
            params.setStartMargin(viewState.hMargins)
            params.setEndMargin(viewState.hMargins)
            params.topMargin = viewState.vMargins
            params.bottomMargin = viewState.vMargins
            // The card stays horizontally centered. Only its vertical anchor follows vBias.
            params.gravity = when (viewState.vBias) {
                WebCardLayout.VerticalBias.Top -> android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL
                WebCardLayout.VerticalBias.Mid -> android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.CENTER_HORIZONTAL
                WebCardLayout.VerticalBias.Bottom -> android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL
            }
            // Reassigning the params makes the new values take effect on the next layout pass.
            root.layoutParams = params
        }

        this.slabView.root.requestLayout()
        // Without this the clip would keep the old corner radius, because the outline provider
        // reads viewState.cornerRadius only when the outline is recomputed.
        this.slabView.root.invalidateOutline()
    }

    private fun showFullscreen() {
        // Zero radius and zero margins, a height of 0 (converted to match parent), centered
        // vertically.
        animateTo(0.0f, 0, 0, 0, WebCardLayout.VerticalBias.Mid)
    }


    /**
     * Applies the same params as applyLayoutParams, but the gravity is fixed to bottom instead of
     * being read from viewState.vBias.
     */
    override fun FrameLayout.afterCreate() {
        val view: View = (slabView.root)
        val value = view.layoutParams
        val layoutParams = if (value is FrameLayout.LayoutParams) value else null
        if (layoutParams != null) {
            layoutParams.height = viewState.height
            layoutParams.width = -1
            layoutParams.setStartMargin(viewState.hMargins)
            layoutParams.setEndMargin(viewState.hMargins)
            layoutParams.topMargin = viewState.vMargins
            layoutParams.bottomMargin = viewState.vMargins
            layoutParams.gravity = android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL
            view.layoutParams = layoutParams
        }
        // Clips the slab to a rounded rectangle. The radius is read again each time the outline is
        // invalidated.
        slabView.root.clipToOutline = true
        slabView.root.outlineProvider = (object : ViewOutlineProvider() {
            public override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, viewState.cornerRadius)
            }
        })
        slabView.root.requestLayout()
        slabView.root.invalidateOutline()
    }

    override fun ContextOwner.createView(): FrameLayout {
        val view: FrameLayout = DslFrameLayout(ctx.withTheme(0), 0, 0).apply {
            // When the owner is a ViewContainer, the new frame attaches itself to that owner.
            if (this@createView is ViewContainer) {
                this@createView.addToParent(this)
            }

            this.backgroundResource = R.drawable.passport_bg_webcard
            // Adds the slab root as the frame's only child. The applied action leaves it
            // unchanged.
            this.addToParent(slabView.root.apply(EmptyFrameLayoutAction.instance))
        }
        return view
    }

    /**
     * Any mode other than "fullscreen" goes through the per-field path. An unknown mode gives a
     * null position, so the current vertical placement is kept.
     */
    internal fun handleSlothEvent(event: SlothEvent.SetPopupSize) {
        val mode = event.mode
        // Fullscreen ignores every size field in the event.
        if (mode == "fullscreen") {
            this.showFullscreen()
        } else {
            val position = when (mode) {
                "bottom" -> WebCardLayout.VerticalBias.Bottom
                "center" -> WebCardLayout.VerticalBias.Mid
                "top" -> WebCardLayout.VerticalBias.Top
                else -> null
            }
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "position $position")
            }
            // Every field present in the event is converted from dp to pixels. Absent fields stay
            // null and keep their current values. A height of 0 still reaches animateTo as 0,
            // which means match parent.
            val cornerRadius = if (event.cornerRadius != null) dpToPxFloat(event.cornerRadius.toFloat()) else null
            val vMargins = if (event.verticalMargins != null) dpToPx(event.verticalMargins.toFloat()) else null
            val hMargins = if (event.horizontalMargins != null) dpToPx(event.horizontalMargins.toFloat()) else null
            val height = if (event.height != null) dpToPx(event.height.toFloat()) else null
            animateTo(cornerRadius, vMargins, hMargins, height, position)
        }
    }

    fun bindSlothUiData(slothUiData: SlothUiData) {
        // Forwards the data to the holder's slab, the same slab whose root this layout hosts.
        this.slabProvider.getSlab().bind(slothUiData)
    }

    /**
     * Maps to TOP, CENTER_VERTICAL or BOTTOM gravity in applyLayoutParams.
     */
    enum class VerticalBias {
        Top,
        Mid,
        Bottom
    }

    /**
     * Mutable so that viewState, a val, can be updated in place. Heights and margins are pixels,
     * and a height of −1 is match parent.
     */
    data class ViewState(
        var cornerRadius: Float,
        var hMargins: Int,
        var vMargins: Int,
        var height: Int,
        var vBias: WebCardLayout.VerticalBias
    ) {
        /**
         * Copies field by field, so every holder of the viewState reference sees the new values.
         */
        fun copyFrom(other: WebCardLayout.ViewState) {
            this.cornerRadius = other.cornerRadius
            this.hMargins = other.hMargins
            this.vMargins = other.vMargins
            this.height = other.height
            this.vBias = other.vBias
        }
    }

    companion object {
        /**
         * Applies one animation frame to the given layout. The frame fraction comes from the
         * animator's current animated value.
         */
        private fun onAnimationUpdate(layout: WebCardLayout, fromState: WebCardLayout.ViewState, toState: WebCardLayout.ViewState, valueAnimator: ValueAnimator) {
            val value = valueAnimator.animatedValue as Float
            val interpolatedState = layout.interpolateState(fromState to toState, value)
            layout.viewState.copyFrom(interpolatedState)
            layout.applyViewState(layout.viewState.cornerRadius, layout.viewState.vMargins, layout.viewState.hMargins,
                layout.viewState.height, layout.viewState.vBias)
        }
    }

}
