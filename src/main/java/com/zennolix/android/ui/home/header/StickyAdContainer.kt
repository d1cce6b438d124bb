/*
 * Shows a native ad in a sticky slot under the home app bar and animates that slot in and out.
 * bindAd picks a layout by ad type, attaches it and records its height. setStickyVisible then runs
 * the show or hide animation. Both animations move the ad container vertically while resizing the
 * app bar on each frame. They finish by resetting the bar to WRAP_CONTENT so normal layout takes
 * over. The show animation uses the recorded height, so bindAd should run first.
 */
package com.zennolix.android.ui.home.header

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.zennolix.android.databinding.AdYandexStickyContainerBinding
import com.zennolix.android.ui.common.bindings.ad.AdContainer
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdType
import android.view.View
import app.image.animateVisibility
import app.image.getDimenPixels
import app.image.getShortAnimDuration

class StickyAdContainer(
    private val appBar: HomeAppBar,
    private val viewBinding: AdYandexStickyContainerBinding
) {
    /**
     * Height reported by the last bound ad view. It stays 0 until bindAd succeeds, and then the
     * show animation grows the bar by the margin alone.
     */
    private var currentAdHeight: Int = 0

    private val rootContext: Context
        get() = viewBinding.root.context

    private val resources: Resources
        get() = rootContext.resources

    private val animationDuration = resources.getShortAnimDuration()

    private val mediaAdView: StickyMediaAdView by
        lazy { StickyMediaAdView(rootContext) }

    private val contentAdView: StickyContentAdView by
        lazy { StickyContentAdView(rootContext) }

    private val container: AdContainer
        get() = viewBinding.containerAd

    private val stickyContainer: FrameLayout
        get() = appBar.viewBinding.containerSticky

    fun getStickyContainerView() = stickyContainer

    private fun animateHide() {
        val initialHeight = appBar.height
        // Distance from the sticky slot's bottom up to the search layout's bottom, normally
        // negative. For example, a search bottom of 200 and a slot bottom of 320 give -120, so the
        // ad slides up 120 px while the bar shrinks by the same amount.
        val targetTranslation = appBar.viewBinding.searchConstraintLayout.bottom - stickyContainer.bottom
        container.animate()
            .setDuration(animationDuration)
            .translationY(targetTranslation.toFloat())
            .withEndAction { finishHide() }
            .setUpdateListener { updateHideHeight(initialHeight, targetTranslation, it) }
            .start()
    }

    /**
     * Hides the slot only after the slide ends, then lets the bar size itself again.
     */
    private fun finishHide() {
        stickyContainer.animateVisibility(false)
        with(appBar) {
            layoutParams.height = WRAP_CONTENT
            requestLayout()
        }
    }

    /**
     * The animator's value runs from 0 to 1, so with base 300 and offset -120 the bar is 240 px
     * tall halfway through.
     */
    private fun updateHideHeight(baseHeight: Int, offset: Int, animator: ValueAnimator) {
        with(appBar) {
            val layoutParams = layoutParams
            val transitionPart = animator.animatedValue as Float
            layoutParams.height = (baseHeight + offset * transitionPart).toInt()
            requestLayout()
        }
    }

    private fun animateShow() {
        val initialHeight = appBar.height
        // The bar grows by the ad height plus the search margin, so the offset is just that sum.
        val targetHeight = initialHeight + currentAdHeight +
            resources.getDimenPixels(R.dimen.adStickySearchViewMargin)
        val offset = targetHeight - initialHeight
        // The start action makes the slot visible, so the ad can be seen while it slides back to
        // translation 0.
        container.animate()
            .setDuration(animationDuration)
            .translationY(0f)
            .withStartAction { startShow() }
            .withEndAction { finishShow() }
            .setUpdateListener { updateShowHeight(initialHeight, offset, it) }
            .start()
    }

    private fun finishShow() {
        with(appBar) {
            layoutParams.height = WRAP_CONTENT
            requestLayout()
        }
    }

    private fun updateShowHeight(baseHeight: Int, offset: Int, animator: ValueAnimator) {
        with(appBar) {
            val layoutParams = layoutParams
            val transitionPart = animator.animatedValue as Float
            layoutParams.height = (baseHeight + offset * transitionPart).toInt()
            requestLayout()
        }
    }

    private fun selectAdView(nativeAd: NativeAd): StickyAdView =
        if (nativeAd.adType == NativeAdType.MEDIA)
            mediaAdView
        else
            contentAdView

    private fun showAdView(view: View) {
        // An already attached view is left in place. Any other child is removed, so the container
        // only ever holds one ad view.
        if (container.getChildAt(0) === view) {
            return
        }
        if (container.childCount == 0) {
            container.addView(view)
        } else {
            container.removeAllViews()
            container.addView(view)
        }
    }

    @Throws(NativeAdException::class)
    fun bindAd(nativeAd: NativeAd) {
        // The height is read after bind because the media view computes it there. If bind throws,
        // the new view is already attached but the old height stays.
        with(selectAdView(nativeAd)) {
            showAdView(view)
            bind(nativeAd)
            currentAdHeight = contentHeight
        }
    }

    /**
     * Only View.VISIBLE counts as shown, so a slot that is INVISIBLE or GONE can still be shown.
     */
    fun setStickyVisible(visible: Boolean) {
        // do nothing visibility not changed
        if ((stickyContainer.visibility == View.VISIBLE) == visible) {
            return
        }

        if (visible) {
            animateShow()
        } else {
            animateHide()
        }
    }

    private fun startShow() {
        stickyContainer.animateVisibility(true)
    }
}
