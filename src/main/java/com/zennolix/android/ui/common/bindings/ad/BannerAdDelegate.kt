/*
 * An adapter factory for DIRECT_INLINE banner ads in a list. Each holder is an AdContainer that
 * may hold a placeholder slot and at most one BannerAdView. On bind, the holder asks the BannerAd
 * for a view. With no view, it shows the placeholder with content offsets. Otherwise it hides the
 * placeholder, attaches the banner with ad offsets, and listens for clicks that leave the app.
 * Recycling the holder recycles the last ad shown.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.view.children
import ads.AdLoadListener
import ads.BannerAd
import ads.PreferableSizeFactory
import app.analytics.AnalyticsTracker
import app.image.setHiddenOrGone
import app.image.setVisibleOrGone
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderView
import com.zennolix.android.ui.home.HomeItemOffsets
import com.yandex.mobile.ads.banner.BannerAdView

class BannerAdDelegate(
  private val controller: ScreenController,
  private val presenter: AdLoadListener,
  private val offsetsProvider: HomeItemOffsets,
  private val metrics: AnalyticsTracker,
  private val placeholderFacade: AdBlockBinder? = null
) : ItemAdapterFactory {
  private val offsetsHelper = PreferableSizeFactory(offsetsProvider)

  /**
   * Non-banner items and banners with other templates give null. A matching banner's own hashCode
   * serves as its view type.
   */
  override fun getItemType(item: Any) = (item as? BannerAd<*>)
    ?.let { if ((it.content as? AdContent)?.designTemplate == AdDesignTemplate.DIRECT_INLINE) item.hashCode() else null }

  override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
    BannerAdViewHolder(AdContainer(parent.context).apply {
      layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
    })

  private inner class BannerAdViewHolder(parent: AdContainer) : BaseViewHolder<Any>(parent) {
    private val container get() = containerView as FrameLayout

    // The slot exists only when a placeholderFacade was given, and it is added to the container as
    // soon as the holder is created.
    private val adSlot = createSlot()

    private var bannerView: BannerAdView? = null
    // Set only on the banner path, so a placeholder bind leaves it pointing at the last ad whose
    // banner was shown; onViewRecycled recycles it.
    private var lastAd: BannerAd<AdContent>? = null

    override fun bind(item: Any) = bind(item as BannerAd<AdContent>)

    fun bind(item: BannerAd<AdContent>) {
      val preferableSize = offsetsHelper.create(item.content, res)
      // A result that is not a RecyclableBannerAd, or one without a banner view yet, takes the
      // placeholder path below.
      val ad = item.bind(ctx, presenter.analyticsScreen, preferableSize) as? RecyclableBannerAd
      val bannerView = ad?.getBannerView()

      if (bannerView == null) {
        applyOffsets(item)
        adSlot?.setVisibleOrGone(true)
        adSlot?.start()
        // Clears the previous banner so that a later setVisibleOrGone(true) cannot reveal a stale one.
        container.children.filter { it is BannerAdView }.forEach { it.setVisibleOrGone(false) }
        this.bannerView = null
      } else {
        hideSlot()
        lastAd = item
        this.bannerView = bannerView

        // A new listener is set on each bind, so clicks are tracked against the item currently
        // shown.
        bannerView.setBannerAdEventListener(AdLeftAppListener(item))

        // A result of -1 means this view is not yet a child, so any earlier banner is removed
        // before it is added, centred.
        if (container.indexOfChild(bannerView) == -1) {
          // Only one banner is kept in the container
          container.children.firstOrNull { it is BannerAdView }?.let { container.removeView(it) }
          container.addView(bannerView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
          })
        }

        (bannerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
          val rect = offsetsProvider.tempRect
          // The margins come from getAdOffsets, which sees both the content and the bound ad.
          // Reassigning layoutParams makes the new margins take effect.
          with(offsetsProvider.getAdOffsets(this@BannerAdViewHolder, item.content, ad, rect)) {
            params.topMargin = top
            params.leftMargin = left
            params.bottomMargin = bottom
            params.rightMargin = right
          }
          bannerView.layoutParams = params
        }

        this.bannerView?.setVisibleOrGone(true)
      }
    }

    private fun applyOffsets(item: BannerAd<AdContent>) {
      adSlot?.apply {
        placeholderFacade?.bindAdSize(this, item)
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
          val rect = offsetsProvider.tempRect
          // The placeholder margins use getContentOffsets, which gets only the content, unlike the
          // banner path.
          with(offsetsProvider.getContentOffsets(this@BannerAdViewHolder, item.content, rect)) {
            params.topMargin = top
            params.leftMargin = left
            params.bottomMargin = bottom
            params.rightMargin = right
          }
          layoutParams = params
        }
      }
    }

    private fun createSlot(): PlaceholderView? = placeholderFacade?.createAdView(ctx)?.also {
      container.addView(it)
    }

    private fun hideSlot() {
      adSlot?.stop()
      adSlot?.setHiddenOrGone()
    }

    override fun onViewRecycled() {
      super.onViewRecycled()
      lastAd?.recycle()
      lastAd = null
      bannerView = null
    }

    private inner class AdLeftAppListener(private val ad: BannerAd<AdContent>) : BannerAdEventAdapter() {
      override fun onLeftApplication() {
        // Clicks are reported as non-slider banner clicks for the item that was bound when this
        // listener was set.
        metrics.trackBannerClick(controller, ad, isSlider = false)
      }
    }
  }
}
