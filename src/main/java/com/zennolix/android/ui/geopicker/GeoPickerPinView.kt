/*
 * A fixed-size map pin that plays a looping hover animation while running and settles back to rest
 * when stopped. start() plays a one-shot move from the current pose to the lifted pose, then an
 * endlessly reversing bounce of the pin body, circle and shadow. stop() cancels whatever is
 * playing and animates from the current pose back to the defaults. Both transitions read the
 * views' current translation, scale and alpha, so an interruption at any point continues without a
 * jump. Their duration scales with how far the pin still has to travel.
 */
package com.zennolix.android.ui.geopicker

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.dpToPxRes
import app.image.inflater
import com.zennolix.android.databinding.ViewGeoPickerPinBinding
import kotlin.math.abs

class GeoPickerPinView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Animatable {
    /**
     * Becomes false as soon as stop() begins settling, so start() may interrupt a settle that is
     * still in progress.
     */
    private var isAnimationRunning = false
    /**
     * Holds either the start sequence or the settle animation, so the next start() or stop() can
     * cancel it.
     */
    private var currentAnimation: Animator? = null
    private val viewBinding = ViewGeoPickerPinBinding.inflate(inflater(), this)
    private val animationInterpolator = AccelerateDecelerateInterpolator()

    override fun start() {
        if (!isAnimationRunning) {
            // Cancels a settle that has not finished; the lift then begins from wherever that
            // settle left the views.
            currentAnimation?.cancel()
            currentAnimation = AnimatorSet().apply {
                // before() starts the bounce only after the lift ends. Because the bounce repeats
                // forever, this set never ends on its own.
                play(animateFromDefault()).before(animatePin())
                start()
            }
            isAnimationRunning = true
        }
    }

    override fun stop() {
        if (isAnimationRunning) {
            currentAnimation?.cancel()
            isAnimationRunning = false
            // The settle animation starts from the values the cancelled animation left on the
            // views.
            currentAnimation = animateToDefault()
            currentAnimation?.start()
        }
    }

    override fun isRunning() = isAnimationRunning

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's measure specs and always measures at the fixed sizes passed to
        // dpToPxRes.
        val width = MeasureSpec.makeMeasureSpec(dpToPxRes(45), MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(dpToPxRes(87), MeasureSpec.EXACTLY)
        super.onMeasure(width, height)
    }

    private fun animateFromDefault(): Animator {
        val currentPinTransition = viewBinding.pinBackground.translationY
        val endPinTransition = dpToPxRes(PIN_TRANSITION_START_DP).toFloat()
        val currentCircleTransition = viewBinding.pinCircle.translationY
        val currentCircleScale = viewBinding.pinCircle.scaleY
        val currentShadowScale = viewBinding.pinShadow.scaleY
        val currentShadowAlpha = viewBinding.pinShadow.alpha

        // The duration is scaled by the distance from rest (0) to the lifted pose. For example, if
        // the lifted pose is -48 px and the pin is at -24 px, the duration is 24 / 48 × 500 = 250
        // ms.
        val animationDuration = calculateDefaultAnimationDuration(
            currentPinTransition,
            DEFAULT_PIN_TRANSITION,
            endPinTransition
        )

        return AnimatorSet().apply {
            // The circle follows the pin's target translation, and the shadow ends at the bounce's
            // starting scale and alpha, so the bounce begins with no jump. A repeat count of 0
            // makes each part a one-shot.
            playTogether(
                getPinAnimation(currentPinTransition, endPinTransition, animationDuration, 0),

                getCircleAnimation(
                    currentCircleTransition,
                    endPinTransition,
                    currentCircleScale,
                    DEFAULT_CIRCLE_SCALE,
                    animationDuration,
                    0
                ),

                getShadowAnimation(
                    currentShadowScale,
                    SHADOW_SCALE_START,
                    currentShadowAlpha,
                    SHADOW_ALPHA_START,
                    animationDuration,
                    0
                )
            )
        }
    }

    /**
     * With the default 850 ms duration and infinite REVERSE repeats, the pin moves between -16 dp
     * and -8 dp. Meanwhile the circle moves from -16 dp to -5 dp while its scaleY shrinks to
     * 0.875, and the shadow shrinks and fades in step.
     */
    private fun animatePin(): Animator {
        val startPinTransition = dpToPxRes(PIN_TRANSITION_START_DP).toFloat()
        val endPinTransition = dpToPxRes(PIN_TRANSITION_END_DP).toFloat()
        val endCircleTransition = dpToPxRes(CIRCLE_TRANSITION_END_DP).toFloat()

        return AnimatorSet().apply {
            playTogether(
                getPinAnimation(startPinTransition, endPinTransition),

                getCircleAnimation(
                    startPinTransition,
                    endCircleTransition,
                    CIRCLE_SCALE_Y_START,
                    CIRCLE_SCALE_Y_END
                ),

                getShadowAnimation(
                    SHADOW_SCALE_START,
                    SHADOW_SCALE_END,
                    SHADOW_ALPHA_START,
                    SHADOW_ALPHA_END
                )
            )
        }
    }

    private fun animateToDefault(): Animator {
        val currentPinTransition = viewBinding.pinBackground.translationY
        val currentCircleTransition = viewBinding.pinCircle.translationY
        val currentCircleScale = viewBinding.pinCircle.scaleY
        val currentShadowScale = viewBinding.pinShadow.scaleY
        val currentShadowAlpha = viewBinding.pinShadow.alpha

        // The duration is scaled by the distance from the lifted pose to rest. A pin at -16 dp
        // gets the full 500 ms; a pin at -8 dp gets 250 ms.
        val animationDuration = calculateDefaultAnimationDuration(
            currentPinTransition,
            dpToPxRes(PIN_TRANSITION_START_DP).toFloat(),
            DEFAULT_PIN_TRANSITION
        )

        return AnimatorSet().apply {
            playTogether(
                getPinAnimation(
                    currentPinTransition,
                    DEFAULT_PIN_TRANSITION,
                    animationDuration,
                    0
                ),

                getCircleAnimation(
                    currentCircleTransition,
                    DEFAULT_CIRCLE_TRANSITION,
                    currentCircleScale,
                    DEFAULT_CIRCLE_SCALE,
                    animationDuration,
                    0
                ),

                getShadowAnimation(
                    currentShadowScale,
                    DEFAULT_SHADOW_SCALE,
                    currentShadowAlpha,
                    DEFAULT_SHADOW_ALPHA,
                    animationDuration,
                    0
                )
            )
        }
    }

    private fun getCircleAnimation(circleTransitionStart: Float,
                                   circleTransitionEnd: Float,
                                   circleScaleStart: Float,
                                   circleScaleEnd: Float,
                                   animationDuration: Long = ANIMATION_DURATION,
                                   animationRepeatCount: Int = ValueAnimator.INFINITE
    ): ValueAnimator {
        val circleTransition = PropertyValuesHolder.ofFloat(
            View.TRANSLATION_Y,
            circleTransitionStart,
            circleTransitionEnd
        )
        val circleScale = PropertyValuesHolder.ofFloat(
            View.SCALE_Y,
            circleScaleStart,
            circleScaleEnd
        )
        return ObjectAnimator.ofPropertyValuesHolder(
            viewBinding.pinCircle,
            circleTransition,
            circleScale
        ).apply { setup(animationDuration, animationRepeatCount) }
    }

    private fun getPinAnimation(pinTransitionStart: Float,
                                pinTransitionEnd: Float,
                                animationDuration: Long = ANIMATION_DURATION,
                                animationRepeatCount: Int = ValueAnimator.INFINITE
    ): ValueAnimator {
        return ObjectAnimator.ofFloat(
            viewBinding.pinBackground,
            View.TRANSLATION_Y,
            pinTransitionStart,
            pinTransitionEnd
        ).apply { setup(animationDuration, animationRepeatCount) }
    }

    private fun getShadowAnimation(shadowScaleStart: Float,
                                   shadowScaleEnd: Float,
                                   shadowAlphaStart: Float,
                                   shadowAlphaEnd: Float,
                                   animationDuration: Long = ANIMATION_DURATION,
                                   animationRepeatCount: Int = ValueAnimator.INFINITE
    ): ValueAnimator {
        val shadowScaleX = PropertyValuesHolder.ofFloat(
            View.SCALE_X,
            shadowScaleStart,
            shadowScaleEnd
        )
        val shadowScaleY = PropertyValuesHolder.ofFloat(
            View.SCALE_Y,
            shadowScaleStart,
            shadowScaleEnd
        )
        val shadowAlpha = PropertyValuesHolder.ofFloat(
            View.ALPHA,
            shadowAlphaStart,
            shadowAlphaEnd
        )
        return ObjectAnimator.ofPropertyValuesHolder(
            viewBinding.pinShadow,
            shadowScaleX,
            shadowScaleY,
            shadowAlpha
        ).apply { setup(animationDuration, animationRepeatCount) }
    }

    private fun ValueAnimator.setup(animationDuration: Long,
                                    animationRepeatCount: Int
    ) {
        interpolator = animationInterpolator
        duration = animationDuration
        repeatCount = animationRepeatCount
        // REVERSE applies only to infinite animations, so the bounce plays back and forth instead
        // of snapping to its start value. One-shot transitions keep their default mode.
        if (animationRepeatCount == ValueAnimator.INFINITE) repeatMode = ValueAnimator.REVERSE
    }

    private fun calculateDefaultAnimationDuration(currentStartValue: Float,
                                                  defaultStartValue: Float,
                                                  endValue: Float
    ): Long {
        val currentDistance = abs(currentStartValue - endValue)
        val defaultDistance = abs(defaultStartValue - endValue)

        // Gives the ratio of the remaining distance to the full default distance, multiplied by
        // 500 ms and truncated to whole milliseconds.
        return (currentDistance / defaultDistance * DEFAULT_ANIMATION_DURATION).toLong()
    }

    private companion object {
        const val DEFAULT_PIN_TRANSITION = 0f
        const val DEFAULT_SHADOW_SCALE = 1f
        const val DEFAULT_SHADOW_ALPHA = 1f
        const val DEFAULT_CIRCLE_SCALE = 1f
        const val DEFAULT_CIRCLE_TRANSITION = 0f
        /**
         * Negative dp values move views upward, because translationY grows downward.
         */
        const val PIN_TRANSITION_START_DP = -16
        const val PIN_TRANSITION_END_DP = -8
        const val CIRCLE_TRANSITION_END_DP = -5
        const val SHADOW_SCALE_START = 1.4f
        const val SHADOW_ALPHA_START = 0.7f
        const val SHADOW_SCALE_END = 1.2f
        const val SHADOW_ALPHA_END = 0.8f
        const val CIRCLE_SCALE_Y_START = 1f
        const val CIRCLE_SCALE_Y_END = 0.875f
        const val DEFAULT_ANIMATION_DURATION = 500L
        const val ANIMATION_DURATION = 850L
    }
}
