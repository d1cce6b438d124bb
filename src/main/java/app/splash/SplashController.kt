/*
 * Runs a splash sequence on a SplashView. start() gets items from TextLabelLayout and slides each
 * one in horizontally with staggered delays. It then slides a logo in from the right edge and
 * posts a finish callback. Every animator and the delayed callback are tracked so stop() can
 * cancel them, clear the items and logo, and notify the view. The view reads the current geometry
 * through the getters and is redrawn through invalidate on each frame.
 */
package app.splash

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import ixbelia.overlay.ImageLabelLayout
import ixbelia.overlay.TextLabelLayout
import ixbelia.splash.LogoArea
import ixbelia.splash.LogoPosition
import ixbelia.splash.SplashItem

class SplashController(private val context: Context) {
    private var view: SplashView? = null
    private val items = mutableListOf<SplashItem>()
    private var logoArea: LogoArea? = null

    private val animators = mutableListOf<ValueAnimator>()
    private val handler = Handler(Looper.getMainLooper())

    fun setView(eatsSplashView: SplashView) {
        view = eatsSplashView
    }

    fun detach() {
        // The view is cleared before stop() runs, so a detached view never receives
        // onAnimationsCancelled.
        view = null
        stop()
    }
    fun getItems(): List<SplashItem> = items
    fun getLogoArea(): LogoArea? = logoArea

    /**
     * Returns null until the first logo frame exists. Otherwise it centres the element on the logo
     * and between the logo's bottom and the view's bottom. For example, with the logo bottom at
     * 400, a view height of 1000 and an element height of 20, y = 400 + 300 - 10 = 690.
     */
    fun computeProgressPosition(progressWidth: Float, progressHeight: Float): LogoPosition? {
        val area = logoArea ?: return null
        val view = view ?: return null

        val topSpace = area.logo.bottom
        val bottomSpace = view.getHeight() - area.logo.bottom
        val y = topSpace + bottomSpace / 2f - progressHeight / 2f
        val x = area.logo.centerX() - progressWidth / 2f

        return LogoPosition(x, y)
    }

    fun start() {
        // Resets earlier state so items are not added twice. This also calls onAnimationsCancelled
        // on the view.
        stop()
        val view = view ?: return

        val labels = TextLabelLayout(context, view.getWidth().toFloat(), view.getHeight().toFloat())
        items.addAll(labels.createLabels())

        items.forEachIndexed { index, item ->
            animateItem(item, index)
        }
        // With three items, the logo starts at 1200 ms and ends at 1800 ms, and the finish
        // callback fires at 2400 ms.
        val itemsDelay = items.size * 400L

        animateLogo(itemsDelay)

        // Notify once the logo animation has had time to finish
        handler.postDelayed({ notifyFinished() }, itemsDelay + 1200L)
    }

    // Stop and remove all callbacks
    fun stop() {
        items.clear()
        logoArea = null

        animators.forEach {
            // Listeners are removed before cancel(), so cancelling triggers no listener callbacks.
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }

        animators.clear()

        handler.removeCallbacksAndMessages(null)
        view?.onAnimationsCancelled()
    }

    private fun trackAnimator(animator: ValueAnimator) {
        animators.add(animator)
    }

    private fun animateItem(item: SplashItem, index: Int) {
        val view = view ?: return
        val startDelay = index * 400L
        val animator = ValueAnimator()

        trackAnimator(animator)

        val infinityDown = view.getWidth().toFloat()
        val isUp = index % 2 == 0

        // Even items slide in from the left edge, odd ones from the right
        val startX = if (isUp) -item.rect.width() else infinityDown
        val endX = item.targetPosition.x

        animator.duration = 600L
        animator.setFloatValues(startX, endX)
        animator.startDelay = startDelay

        animator.addUpdateListener {
            val value = it.animatedValue as Float
            shiftLeft(item.rect, value)
            // Reads the field rather than the local, so frames arriving after detach() redraw
            // nothing.
            this@SplashController.view?.invalidate()
        }

        animator.start()
    }

    private fun animateLogo(startDelay: Long) {
        val view = view ?: return
        val logoLayout = ImageLabelLayout(context, view.getWidth().toFloat(), view.getHeight().toFloat())

        val targetPosition = logoLayout.anchor

        val animator = ValueAnimator()

        trackAnimator(animator)

        animator.duration = 600L

        val startPosition = view.getWidth().toFloat()
        animator.setFloatValues(startPosition, targetPosition.x)

        animator.startDelay = startDelay

        // Item animators keep ValueAnimator's default easing, while the logo moves at a constant
        // speed.
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener {
            val value = it.animatedValue as Float
            // A new logo area is built on every frame at the animated x.
            logoArea = logoLayout.createItem(value, targetPosition.y)
            this@SplashController.view?.invalidate()
        }

        animator.start()
    }

    // Moves the rect horizontally so that its left edge is at the given position
    private fun shiftLeft(rect: RectF, left: Float) {
        // Right is updated first because it needs the old left. For example, left 10, right 110
        // and target 50 give right 150 and left 50, keeping the width at 100.
        rect.right += left - rect.left
        rect.left = left
    }

    private fun notifyFinished() {
        view?.onAnimationsFinished()
    }
}
