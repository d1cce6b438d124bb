/*
 * Frame layout that inflates the left and right swipe hints shown behind a cart row and exposes
 * them to the controller. bind fills in titles and constraint sets from a SwipeHints config.
 * setRoundBottomCorners chooses rounded drawables or flat colours for the two containers. The show
 * and hide calls toggle each container on its own.
 */
package com.zennolix.android.ui.newcart.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.image.getViewColor
import app.image.getViewDimenPixels
import app.image.inflater
import app.image.setVisibleOrGone
import com.zennolix.android.databinding.NewCartSwipeHintLayoutBinding
import com.lessy.android.R

class SwipeHintView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attrs, defStyle) {
    private val binding = NewCartSwipeHintLayoutBinding.inflate(inflater(), this)

    /**
     * Resolved from a dimension resource on every read; it is not cached.
     */
    val hintWidth: Int
        get() = this@SwipeHintView.getViewDimenPixels(R.dimen.newCartSwipeHintWidth)

    val leftHint: View
        get() = binding.leftHint

    val rightHint: View
        get() = binding.rightHint

    val leftHintContainer: FrameLayout
        get() = binding.leftHintContainer

    val rightHintContainer: FrameLayout
        get() = binding.rightHintContainer

    fun bind(config: SwipeHints) {
        binding.run {
            textSwipeCheckHint.text = config.leftHintConfig.title
            leftHint.setConstraintSet(config.leftHintConfig.constraintSet)

            textSwipeDelete.text = config.rightHintConfig.title
            rightHint.setConstraintSet(config.rightHintConfig.constraintSet)
        }
    }

    /**
     * The false branch replaces any drawable set earlier, so calling with false undoes an earlier
     * true.
     */
    fun setRoundBottomCorners(roundBottomCorners: Boolean) {
        if (roundBottomCorners) {
            binding.leftHintContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_new_cart_round_left_swipe_hint)
            binding.rightHintContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_new_cart_round_right_swipe_hint)
        }
        else {
            binding.leftHintContainer.setBackgroundColor(getViewColor(R.color.newCartSwipeCheckColor))
            binding.rightHintContainer.setBackgroundColor(getViewColor(R.color.newCartSwipeDismissColor))
        }
    }

    fun hideLeftHint() {
        binding.leftHintContainer.setVisibleOrGone(false)
    }

    fun hideRightHint() {
        binding.rightHintContainer.setVisibleOrGone(false)
    }

    fun showLeftHint() {
        binding.leftHintContainer.setVisibleOrGone(true)
    }

    fun showRightHint() {
        binding.rightHintContainer.setVisibleOrGone(true)
    }
}
