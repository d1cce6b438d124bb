/*
 * Moves a row's content view sideways and keeps the two hint views underneath in step with it. The
 * touch helper calls saveTranslation when a drag starts, then clampSwipeOffset and
 * applyTranslation while dragging, then fling or settle on release. Fling and settle pick a
 * SwipeAction from the drag and the saved start translation, build an animation request and pass
 * it to the animator factory. Both companion properties write through applyTranslation, so any
 * animator that uses them also moves and toggles the hints. The saved translation and the listener
 * are the only mutable state.
 */
package com.zennolix.android.ui.newcart.swipe

import android.util.Property
import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SwipeController(val viewHolder: RecyclerView.ViewHolder, private val content: View, private val hintView: SwipeHintView) {

    companion object {
        /**
         * Property for framework animators; it reads the content's translation and writes through
         * applyTranslation so the hints follow.
         */
        val translationProperty: Property<SwipeController, Float> = object : Property<SwipeController, Float>(Float::class.java, "contentTranslationX") {
            override fun get(`object`: SwipeController): Float = `object`.contentView.translationX
            override fun set(`object`: SwipeController, value: Float) = `object`.applyTranslation(value)
        }

        /**
         * The same read and write pair for androidx dynamic animation, which needs a
         * FloatPropertyCompat.
         */
        val translationCompat: FloatPropertyCompat<SwipeController> = object : FloatPropertyCompat<SwipeController>("contentTranslationX") {
            override fun getValue(`object`: SwipeController): Float = `object`.contentView.translationX
            override fun setValue(`object`: SwipeController, value: Float) = `object`.applyTranslation(value)
        }
    }

    private val density = content.resources.displayMetrics.density
    /**
     * Content translation at the start of the current drag, changed only by saveTranslation; the
     * Int-truncated magnitude is compared with hintWidth to tell whether the hint was fully open.
     */
    private var translationX = content.translationX
    /**
     * Null until setAnimationListener is called; each animator receives whatever value is set when
     * it is created.
     */
    private var animationListener: SwipeAnimationListener? = null

    private val contentView: View
        inline get() = content

    private val hintWidth: Int
        inline get() = hintView.hintWidth

    /**
     * The content's own width is used as the width of the hint container.
     */
    private val hintContainerWidth: Int
        inline get() = contentView.width

    private fun animateTo(action: SwipeAction) {
        val targetTranslation = action.getTargetTranslation(contentView)
        val duration = computeDuration(targetTranslation)
        val animation = SwipeTimedAnimation(action, targetTranslation, duration)
        startAnimation(animation)
    }

    /**
     * Works out to 250 dp per second, capped at one second: at density 2, going from 0 to -300 px
     * is 150 dp, so 0.6 and 600 ms; 600 px would give 1200 ms, cut to 1000.
     */
    private fun computeDuration(target: Float): Long {
        val diff = abs(target - contentView.translationX) / density
        val normalized = diff / 250
        val timeMillis = (normalized * 1000).toLong()
        return timeMillis.coerceAtMost(1000L)
    }

    /**
     * A positive translation picks the left-side actions, and zero or negative picks the
     * right-side ones; the hint wins over the action, and if neither applies the result is CANCEL.
     */
    private fun resolveAction(translation: Float, hintVisible: Boolean, actionVisible: Boolean): SwipeAction = when {
        translation > 0f -> { // Направо (вправо)
            when {
                hintVisible -> SwipeAction.SHOW_LEFT_HINT
                actionVisible -> SwipeAction.LEFT_ACTION
                else -> SwipeAction.CANCEL
            }
        }
        else -> { // Налево (влево)
            when {
                hintVisible -> SwipeAction.SHOW_RIGHT_HINT
                actionVisible -> SwipeAction.RIGHT_ACTION
                else -> SwipeAction.CANCEL
            }
        }
    }

    /**
     * The hint on the side the content has uncovered is shown and the other is hidden; at exactly
     * zero both are hidden.
     */
    private fun updateHintVisibility(finalTranslation: Float) {
        when {
            finalTranslation < 0f -> { // Налево (влево)
                hintView.hideLeftHint()
                hintView.showRightHint()
            }
            finalTranslation > 0f -> { // Направо (вправо)
                hintView.hideRightHint()
                hintView.showLeftHint()
            }
            else -> {
                hintView.hideLeftHint()
                hintView.hideRightHint()
            }
        }
    }

    /**
     * Pins each hint to the edge the content exposes: with width 1080 and translation -200 the
     * right hint goes to 880; with hintWidth 240 and translation 100 the left hint goes to -140
     * and reaches 0 when fully open.
     */
    private fun updateHintPosition(finalTranslation: Float) {
        if (finalTranslation < 0f) {
            // Направо (вправо)
            val width = hintContainerWidth.toFloat()
            hintView.rightHint.translationX = width + finalTranslation
        }
        else {
            // Налево (влево)
            val hint = hintWidth.toFloat()
            hintView.leftHint.translationX = -hint + finalTranslation
        }
    }

    /**
     * A zero velocity returns without any animation, so the content stays where it was dragged.
     */
    fun fling(translationDiff: Float, velocityX: Float) {
        if (velocityX == 0f) {
            return
        }
        val absDiff = abs(translationDiff)

        val hintVisible = abs(translationX.toInt()) == hintWidth //hintView был полностью открыт в начале свайпа
        val sameDirection = velocityX * translationDiff > 0f
        val actionVisible = hintVisible && absDiff > hintWidth && sameDirection //Показываем полную анимацию только если hintView открыт, есть достаточный диф и направление флинга и смещения совпадают
        // Since && binds tighter than ||, a hint is chosen for an outward fling from a closed
        // start or for a fling back still beyond hintWidth. With hintWidth 240 and the hint open,
        // an outward diff of 300 gives the action and 200 gives CANCEL.
        val swipeAction = resolveAction(translationDiff, sameDirection && !hintVisible || !sameDirection && absDiff > hintWidth, actionVisible)

        // Caps the speed at 1500 dp/s in either direction, for example ±4500 px/s at density 3.
        val velocity = if (velocityX > 0) velocityX.coerceAtMost(density * 1500f) else velocityX.coerceAtLeast(density * -1500f)
        val targetTranslation = swipeAction.getTargetTranslation(contentView)

        //Если отдаемся в чек цены и до середины экрана то завершаем его как действие чтобы не возвращать контент назад
        val animation = when {
            // hintContainerWidth / 2 is integer division, so a width of 1080 gives 540 and 1081
            // also gives 540.
            swipeAction == SwipeAction.LEFT_ACTION && contentView.translationX < hintContainerWidth / 2 -> {
                SwipeActionAnimation(velocity, computeDuration(targetTranslation), swipeAction, contentView)
            }
            swipeAction == SwipeAction.LEFT_ACTION -> {
                SwipeTimedAnimation(swipeAction, targetTranslation, computeDuration(targetTranslation))
            }
            else -> {
                // True when the velocity points away from the target. For example, at -100 heading
                // to 0 with velocity -2000 the product is negative, so the sign flips to +2000.
                val directionOfFling = (targetTranslation - contentView.translationX) * velocity < 0f
                val signCorrectedVelocity = if (directionOfFling) -velocity else velocity
                SwipeFlingAnimation(signCorrectedVelocity, targetTranslation, swipeAction)
            }
        }
        startAnimation(animation)
    }

    /**
     * A slow release is decided by distance only. With hintWidth 240 and width 1080 (half 540):
     * from a closed start any release shows a hint; from an open start, 400 keeps the hint, 600
     * runs the action, and 200 or exactly 540 cancels.
     */
    fun settle(translationDiff: Float) {
        val absDiff = abs(translationDiff)
        val hintContainerHalfWidth = hintContainerWidth / 2
        val hintVisible = abs(translationX.toInt()) == hintWidth //hintView был полностью открыт в начале свайпа
        val actionVisible = hintVisible && absDiff > hintContainerHalfWidth //Показываем полную анимацию только если hintView открыт и диф больше половины ширины контента
        val swipeAction = resolveAction(translationDiff, !hintVisible || absDiff > hintWidth && absDiff < hintContainerHalfWidth, actionVisible)
        animateTo(swipeAction)
    }

    /**
     * Adds the drag to the saved start translation and limits it to hintWidth if the hint was
     * closed, or to the full width if it was open. With hintWidth 240, dragging 500 from 0 gives
     * 240; dragging -900 from -240 gives -1080.
     */
    fun clampSwipeOffset(touchDx: Float): Float {
        val translation = touchDx + translationX
        val isHintVisible = abs(translationX.toInt()) == hintWidth
        val maxOffset = if (isHintVisible) hintContainerWidth else hintWidth
        return if (translation > 0f) translation.coerceAtMost(maxOffset.toFloat()) else translation.coerceAtLeast(-maxOffset.toFloat())
    }

    /**
     * The single write path for the content's translation, used by dragging, reset and both
     * companion properties.
     */
    fun applyTranslation(finalTranslation: Float) {
        updateHintVisibility(finalTranslation)
        contentTranslation = finalTranslation
        updateHintPosition(finalTranslation)
    }

    fun triggerLeftAction() {
        animateTo(SwipeAction.LEFT_ACTION)
    }

    fun triggerRightAction() {
        animateTo(SwipeAction.RIGHT_ACTION)
    }

    fun cancel() {
        animateTo(SwipeAction.CANCEL)
    }

    /**
     * Jumps to zero without animating, which leaves both hints hidden.
     */
    fun reset() {
        applyTranslation(0f)
    }

    /**
     * Has to run at the start of each drag, because clamping, fling and settle all measure from
     * this snapshot.
     */
    fun saveTranslation() {
        translationX = contentView.translationX
    }

    fun setAnimationListener(listener: SwipeAnimationListener) {
        this.animationListener = listener
    }

    private fun startAnimation(swipeAnimation: SwipeAnimation) {
        val animator = SwipeAnimatorFactory.createAnimator(swipeAnimation, controller = this, listener = animationListener)
        animator.start()
    }

    private var contentTranslation: Float
        inline get() = contentView.translationX
        inline set(value) {
            contentView.translationX = value
        }
}
