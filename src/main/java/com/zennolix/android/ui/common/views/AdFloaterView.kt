/*
 * Shows promotional ads as image or Lottie views in this layout, reports each one to an impression
 * tracker and passes clicks to adClickAction. showAd builds the view at once when the layout has a
 * size. Otherwise it queues the request in pendingItems until onLayout replays it. adViews maps
 * each shown ad to its view, so removeAd, clearAll, untrackAll and refreshMetrics can find it.
 */
package com.zennolix.android.ui.common.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import app.image.setVisibleOrGone
import app.image.removeFromParent
import app.image.setTestIdFromSlug
import ui.common.setVisible
import app.image.animateVisibility
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.bindings.ad.PromoSlotAd
import ads.AdItem

class AdFloaterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var adClickAction: ((AdItem<*>) -> Unit)? = null
    var metricsTracker: ViewImpressionTracker? = null

    private val adViews = mutableMapOf<AdItem<*>, ImageView>()
    // Ads received before this view has a size; shown on the next layout pass.
    private val pendingItems = mutableListOf<Item>()

    private fun showBitmapAd(item: AdItem<PromoSlotAd>, resource: AdFloaterContent.ImageContent, isNeedAnimation: Boolean) {
        // The view is sized from this layout's current width and height, which is why showAd waits
        // for a non-zero size.
        val floaterUrlImageView = item.content.createImageView(context, width, height).apply {
            setImageBitmap(resource.bitmap)
        }
        addAdView(item, floaterUrlImageView, isNeedAnimation)
    }

    private fun showLottieAd(item: AdItem<PromoSlotAd>, resource: AdFloaterContent.LottieContent, isNeedAnimation: Boolean) = resource.run {
        item.content.createLottieView(context, width, height, config).apply {
            // Passing false skips the slide-in transition; applyAnimation decides how the Lottie
            // view appears.
            addAdView(item, this, false)
            setComposition(resource.composition)
            applyAnimation(this, config, isNeedAnimation)
        }
    }

    private fun addAdView(item: AdItem<PromoSlotAd>, view: ImageView, isNeedAnimation: Boolean) = view.run {
        setTestIdFromSlug(item.itemId2)
        setOnClickListener { adClickAction?.invoke(item) }
        addView(this)
        adViews[item] = this
        val transition = item.content.slideDirection
        if (transition != null && isNeedAnimation) {
            animateVisibility(visible = true, transition = transition)
        } else {
            setVisible(true)
        }
        metricsTracker?.addItem(this, item, 0)
    }

    private fun applyAnimation(view: LottieAnimationView, config: AdFloaterLottieConfig, isNeedAnimation: Boolean)= view.run {
        // Cases are checked in order. With animation and hideAtEnd, the clip plays and then hides
        // itself. Without animation, hideAtEnd hides it at once and keepState jumps to the last
        // frame. Any other case just plays.
        when {
            isNeedAnimation && config.hideAtEnd -> {
                addAnimatorListener(AnimationEndHider(this))
                playAnimation()
            }
            !isNeedAnimation && config.hideAtEnd -> setVisibleOrGone(false)
            !isNeedAnimation && config.keepState -> progress = 1f
            else -> playAnimation()
        }
    }

    fun showAd(item: AdItem<PromoSlotAd>, resource: AdFloaterContent, isNeedAnimation: Boolean): Unit = resource.run {
        // Before the first layout, or while the view has zero size, the request is queued instead
        // of building a zero-sized view.
        if (height == 0 || width == 0) {
            pendingItems.add(Item(item, resource, isNeedAnimation))
        } else {
            when (this) {
                is AdFloaterContent.ImageContent -> showBitmapAd(item, this, isNeedAnimation)
                is AdFloaterContent.LottieContent -> showLottieAd(item, this, isNeedAnimation)
            }
        }
    }

    fun clearAll() {
        removeAllViews()
        // Pending ads never reached the tracker, so only shown ads need removeItem.
        for (item in adViews.keys) {
            metricsTracker?.removeItem(item)
        }
        adViews.clear()
        pendingItems.clear()
    }

    fun refreshMetrics() {
        for ((item, view) in adViews) {
            metricsTracker?.addItem(view, item, 0)
        }
    }

    fun untrackAll() {
        // Only the tracker is told. The views and the map stay, so refreshMetrics can register
        // them again.
        for (item in adViews.keys) {
            metricsTracker?.removeItem(item)
        }
    }

    fun removeAd(item: AdItem<PromoSlotAd>) {
        adViews.remove(item)?.removeFromParent()
        // Also drops a queued request, so an ad removed before layout is not shown afterwards.
        pendingItems.removeAll { it.item == item }
        metricsTracker?.removeItem(item)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (height == 0 || width == 0) return
        // The size is now non-zero, so showAd builds each view directly and never appends to the
        // list being iterated.
        pendingItems.forEach { (item, resource, isNeedAnimation) ->
            showAd(item, resource, isNeedAnimation)
        }
        pendingItems.clear()
    }

    private data class Item(val item: AdItem<PromoSlotAd>, val resource: AdFloaterContent, val isNeedAnimation: Boolean)

    private class AnimationEndHider(private val view: LottieAnimationView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.setVisibleOrGone(false)
        }
    }

}
