/*
 * Gives an image a padded frame with the ad feedback background. The frame holds one image view
 * that fills it. That view copies every visibility change to the frame, so hiding or showing
 * imageView also hides or shows the background and padding.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.image.getDrawableCompat
import app.image.getViewDimenPixels
import app.image.setPaddingAll
import com.lessy.android.R

class AdFeedbackContainerView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(ctx, attrs, defStyle) {
    val imageView: ImageView

    init {
        background = resources.getDrawableCompat(R.drawable.ad_feedback_bg)
        setPaddingAll(getViewDimenPixels(R.dimen.adFeedbackDotsPadding))

        imageView = ContainerImageView(this).apply {
            layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT)
        }
        addView(imageView)
    }

    @SuppressLint("ViewConstructor")
    private class ContainerImageView(private val containerView: AdFeedbackContainerView)
        : AppCompatImageView(containerView.context) {

        override fun setVisibility(visibility: Int) {
            // The frame follows the image, so setting the image to GONE makes the frame GONE too.
            super.setVisibility(visibility)
            containerView.visibility = visibility
        }
    }
}
