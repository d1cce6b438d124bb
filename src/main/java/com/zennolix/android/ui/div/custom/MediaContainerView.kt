/*
 * A FrameLayout holding one ad MediaView that can size one of its dimensions from the other.
 * updateAspectRatioMode chooses the side that drives the size. setAspectRatio stores the ratio and
 * requests layout. onMeasure changes the specs only when both a mode and a ratio are set, and
 * otherwise measures as a plain FrameLayout.
 */
package com.zennolix.android.ui.div.custom

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.div2.DivSize

class MediaContainerView(context: Context) : FrameLayout(context) {

    val mediaView = MediaView(context)
    enum class AspectRatioMode { WIDTH, HEIGHT }
    private var aspectRatioMode: AspectRatioMode? = null
    /**
     * The ratio is width divided by height, as the two branches of onMeasure use it.
     */
    private var aspectRatio: Float? = null

    init {
        addView(mediaView)
    }

    /**
     * A mode is chosen only when exactly one side is DivSize.MatchParent or DivSize.Fixed; that side drives the
     * other. Otherwise the previous mode stays.
     */
    fun updateAspectRatioMode(width: DivSize, height: DivSize) {
        when {
            (height is DivSize.MatchParent || height is DivSize.Fixed) &&
                    width !is DivSize.MatchParent && width !is DivSize.Fixed -> {
                aspectRatioMode = AspectRatioMode.HEIGHT
            }

            (width is DivSize.MatchParent || width is DivSize.Fixed) &&
                    height !is DivSize.MatchParent && height !is DivSize.Fixed -> {
                aspectRatioMode = AspectRatioMode.WIDTH
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        aspectRatio?.let { aspect ->
            when (aspectRatioMode) {
                AspectRatioMode.WIDTH -> {
                    // The height is the width divided by the ratio, cut to an integer and forced
                    // EXACTLY; width 300 with ratio 1.5 gives height 200.
                    val height = MeasureSpec.getSize(widthMeasureSpec) / aspect
                    super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
                    )
                }
                AspectRatioMode.HEIGHT -> {
                    // The width is the height times the ratio; height 200 with ratio 1.5 gives
                    // width 300, forced EXACTLY.
                    val width = MeasureSpec.getSize(heightMeasureSpec) * aspect
                    super.onMeasure(
                        MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
                        heightMeasureSpec
                    )
                }
                else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }
}
