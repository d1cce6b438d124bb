/*
 * Provides a two-option toggle with a sliding highlight. Taps on the left text or on the right
 * switch lead to applyLeftButtonState or applyRightButtonState, and setState leads to the same
 * methods. Each method returns early if nothing changes. Otherwise it updates currentState, whose
 * setter notifies onStateChanged, and then cross-fades the two text colours, flips the right
 * icon's enabled flag and moves the highlight with a constraint transition.
 */
package com.zennolix.android.ui.common.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import app.image.getContextColor
import app.image.getShortAnimDuration
import app.image.inflater

import com.zennolix.android.databinding.TextSwitchLayoutBinding
import com.lessy.android.R

class TextSwitchView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(ctx, attributeSet, defStyle) {

    /**
     * Starts as the shared no-op listener, so the setter can invoke it without a null check.
     */
    var onStateChanged : (SwitchState) -> Unit = EmptyStateListener.instance

    private val viewBinding = TextSwitchLayoutBinding.inflate(inflater(), this)
    /**
     * Only a real change fires the callback, and only this class can assign the value.
     */
    var currentState: SwitchState = SwitchState.LEFT
        private set(value) {
            if (field != value) {
                field = value
                onStateChanged.invoke(value)
            }
        }

    private val textColorUnActive = ctx.getContextColor(R.color.textLightBgPrimary)
    private val textColorActive = ctx.getContextColor(R.color.textDarkBgPrimary)

    private val rightIconDrawable: Drawable?

    private val interpolator = AccelerateDecelerateInterpolator()

    init {
        background = ColorDrawable(ctx.getContextColor(R.color.mainFg))

        viewBinding.textLeft.setOnClickListener { applyLeftButtonState() }
        viewBinding.rightSwitch.setOnClickListener { applyRightButtonState() }
        rightIconDrawable = ContextCompat.getDrawable(ctx, R.drawable.as_heart)

        viewBinding.iconRight.setImageDrawable(rightIconDrawable)
        // Starts disabled to match the initial LEFT state. animateIcon flips the flag on each
        // actual change, so the icon stays enabled exactly while the state is RIGHT.
        viewBinding.iconRight.isEnabled = false
    }

    /**
     * Moves the highlight view by clearing its left and right constraints and tying both edges to
     * the chosen view. ChangeBounds then animates the bounds change over the short animation
     * duration.
     */
    private fun animateSelectedBackground(viewFocusedBackground: View, selectedRightView: View) {
        val constraintSet = ConstraintSet()
        // The clone copies all current constraints, so applying this set changes only the
        // highlight's horizontal edges.
        constraintSet.clone(this)
        constraintSet.clear(viewFocusedBackground.id, ConstraintSet.LEFT)
        constraintSet.clear(viewFocusedBackground.id, ConstraintSet.RIGHT)
        constraintSet.connect(
            viewFocusedBackground.id,
            ConstraintSet.LEFT,
            selectedRightView.id,
            ConstraintSet.LEFT
        )
        constraintSet.connect(
            viewFocusedBackground.id,
            ConstraintSet.RIGHT,
            selectedRightView.id,
            ConstraintSet.RIGHT
        )

        val changeBounds = ChangeBounds()
        changeBounds.duration = resources.getShortAnimDuration()
        changeBounds.interpolator = interpolator

        constraintSet.applyTo(this)
        TransitionManager.beginDelayedTransition(this, changeBounds)
    }

    private fun applyLeftButtonState() {
        // This guard keeps the icon toggle and the colour animation in step with the state.
        // Without it, a repeated tap would flip the icon out of sync.
        if (currentState == SwitchState.LEFT) return
        currentState = SwitchState.LEFT

        // The text that loses selection fades from the active colour to the inactive one, while
        // the newly selected text does the reverse.
        val switchToLessColor = viewBinding.textRight.createTextColorAnimator(textColorActive, textColorUnActive)
        val switchToMoreColor = viewBinding.textLeft.createTextColorAnimator(textColorUnActive, textColorActive)

        startAnimation(switchToLessColor, switchToMoreColor)

        animateIcon(viewBinding.iconRight)

        animateSelectedBackground(viewBinding.viewSelectedBackground, viewBinding.textLeft)
    }

    private fun applyRightButtonState() {
        if (currentState == SwitchState.RIGHT) return
        currentState = SwitchState.RIGHT

        val switchToLessColor = viewBinding.textLeft.createTextColorAnimator(textColorActive, textColorUnActive)
        val switchToMoreColor = viewBinding.textRight.createTextColorAnimator(textColorUnActive, textColorActive)

        startAnimation(switchToLessColor, switchToMoreColor)

        animateIcon(viewBinding.iconRight)

        animateSelectedBackground(viewBinding.viewSelectedBackground, viewBinding.rightSwitch)
    }

    /**
     * Runs all the colour animators in parallel, with the same interpolator and duration as the
     * highlight's movement.
     */
    private fun startAnimation(vararg animators: Animator) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(*animators)
        animatorSet.interpolator = interpolator
        animatorSet.duration = resources.getShortAnimDuration()
        animatorSet.start()
    }

    /**
     * Any value other than LEFT is treated as RIGHT. Changes made here animate exactly like taps,
     * and setting the current state does nothing.
     */
    fun setState(state: SwitchState) {
        if (state == SwitchState.LEFT) {
            applyLeftButtonState()
        } else {
            applyRightButtonState()
        }
    }

    private fun animateIcon(
        icon: ImageView
    ) { icon.isEnabled = !icon.isEnabled }

    private fun TextView.createTextColorAnimator(
        startColor: Int,
        endColor: Int
    ): ObjectAnimator {
        // Animates the view's textColor property, which calls setTextColor with the interpolated
        // ARGB value on each frame.
        return ObjectAnimator.ofArgb(this, "textColor", startColor, endColor)
    }

    fun setLeftText(text: CharSequence) {
        viewBinding.textLeft.text = text
    }

    fun setRightText(text: CharSequence) {
        viewBinding.textRight.text = text
    }

    enum class SwitchState {
        LEFT,
        RIGHT
    }
}
