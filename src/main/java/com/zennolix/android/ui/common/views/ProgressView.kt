/*
 * Shows a spinner image that rotates continuously while the view is attached to a window. At
 * construction, styled attributes pick one of three spinner drawables by size and an optional
 * tint. The single RotateAnimation is started on each attach and cancelled on detach.
 * setImageTintList can replace the tint later.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.zennolix.android.R.styleable
import com.lessy.android.R

class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    val spinner: ImageView

    private var tintList: ColorStateList? = null
    private var spinnerRes: Int = R.drawable.spinner
    private val rotationAnimation: RotateAnimation

    init {
        spinnerRes = R.drawable.spinner

        val attributes = context.theme.obtainStyledAttributes(attrs, styleable.ProgressView, 0, 0)
        try {
            // Size 2 selects spinner_s and 1 selects spinner_m. Any other value, including 0 when
            // the attribute is absent, falls back to spinner.
            spinnerRes = when (attributes.getInt(ATTR_SIZE, 0)) {
                ATTR_SIZE_SMALL -> R.drawable.spinner_s
                ATTR_SIZE_MEDIUM -> R.drawable.spinner_m
                else -> R.drawable.spinner
            }

            // Stays null when the attribute is absent, so no tint is set and the drawable keeps
            // its own colors.
            tintList = if (attributes.hasValue(ATTR_TINT)) attributes.getColorStateList(ATTR_TINT) else null
        } finally {
            attributes.recycle()
        }

        // The pivot is at half the view's width and height, so the image turns in place. That is
        // one full turn per 1000 ms at constant linear speed, repeated without end.
        rotationAnimation = RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
            .apply {
                duration = 1000
                interpolator = LinearInterpolator()
                repeatMode = Animation.RESTART
                repeatCount = Animation.INFINITE
            }

        spinner = ImageView(context).apply {
            // The tint is set on the ImageView rather than on a drawable, so it also covers the
            // image set on the next line.
            tintList?.let { applyTint(this, it) }
            setImageResource(spinnerRes)
            addView(this)
        }
    }

    private fun applyTint(imageView: ImageView, tint: ColorStateList) {
        imageView.imageTintList = tint
        // SRC_ATOP paints the tint color only where the drawable has pixels, keeping the spinner's
        // shape and alpha.
        imageView.imageTintMode = PorterDuff.Mode.SRC_ATOP
    }


    /**
     * The same animation object is restarted on each attach, after onDetachedFromWindow cancelled
     * it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        spinner.startAnimation(rotationAnimation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotationAnimation.cancel()
    }

    fun setImageTintList(tint: ColorStateList) {
        tintList = tint
        applyTint(spinner, tint)
    }

    companion object {
        private const val ATTR_SIZE = 1
        private const val ATTR_TINT = 0

        private const val ATTR_SIZE_SMALL = 2
        private const val ATTR_SIZE_MEDIUM = 1
    }
}
