/*
 * Builds list rows for banner ads. It first binds each BannerAd through its loader, then picks a
 * binder from a fixed, ordered list of native or div factories, and places the binder's view
 * inside an AdContainer wrapped by a NativeAdView. Each view holder keeps one active factory and
 * binder and reuses them while that factory still matches the new load result; otherwise it
 * releases them and builds a new pair. While no result is loaded, an optional placeholder view is
 * shown instead. Binders report bind failures to the AdLoadListener, unbind the ad and hide their
 * view.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ads.AdLoadListener
import ads.AdSource
import ads.AdTrackable
import ads.BannerAd
import ads.PreferableSizeFactory
import app.analytics.AnalyticsTracker
import app.ads.div.DivBanner
import app.ads.div.SimpleDivBanner
import app.ads.div.YandexDivBanner
import app.image.animateVisibility
import app.image.centerWithWidthDp
import app.image.clearTestId
import app.image.inflateLayout
import app.image.setHiddenOrGone
import app.image.setTestIdFromSlug
import app.image.setVisibleOrGone
import app.impressions.MetricsNestedControllerProvider
import app.impressions.NestedRecyclerViewController
import app.util.CrashLogger
import rd.ThrowableFormatter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderView
import com.zennolix.android.ui.div.DivHost
import com.zennolix.android.ui.home.HomeItemOffsets
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdView
import debug.Assertions
import com.yandex.div2.DivData

class NativeAdDelegate(
  private val controller: ScreenController,
  private val presenter: AdLoadListener,
  private val metrics: AnalyticsTracker,
  private val divManager: DivHost,
  private val offsetsProvider: HomeItemOffsets,
  private val placeholderFacade: AdBlockBinder? = null
) : ItemAdapterFactory {
  /**
   * One cache is shared by every view holder this delegate creates and is passed to each binder in
   * bindAd.
   */
  private val adfoxSlidesState = AdStateCache()
  private val offsetsHelper = PreferableSizeFactory(offsetsProvider)

  private companion object {
    // Order matters: createAd takes the first factory whose match returns true, so an earlier
    // entry wins when several factories accept the same content.
    val nativeFactories: List<NativeAdFactory> = listOf(
      YandexOfferAdBinding.YandexOfferFactory,
      AppInstallAdView.AppInstallAdFactory,
      YandexMainRoundedAdBinding.YandexMainRoundedFactory,
      ContentCompactAdHolder.ContentCompactFactory,
      AppInstallCompactAdHolder.AppInstallCompactFactory,
      BigV2ContentAdView.BigV2ContentAdFactory,
      AdYandexAdfoxView.AdYandexAdfoxViewFactory,
      AdfoxVerticalView.AdfoxVerticalFactory
    )

    val divFactories: List<DivAdFactory> = listOf(
      YandexDivBanner.YandexDivFactory,
      DivBanner.InnerDivFactory,
      SimpleDivBanner.SimpleDivFactory
    )
  }

  /**
   * Marker interface for ad factories.
   */
  interface AdFactory

  /**
   * The match method is also called in bind to decide whether the holder's current binder can be
   * reused for a new item.
   */
  interface NativeAdFactory : AdFactory {
    fun matchesNativeContent(
      content: AdContent,
      result: NativeAdResultHolder
    ): Boolean
    fun createNativeBinder(parent: AdContainer): BaseAdBinder
  }

  interface DivAdFactory : AdFactory {
    fun matchesDivContent(
      content: AdContent,
      result: AdResultHolder
    ): Boolean
    fun createDivBinder(parent: AdContainer, divManager: DivHost, divData: DivData, bannerId: String): BaseAdBinder
  }

  /**
   * The secondary constructor inflates the layout into parent, and the result becomes
   * containerView.
   */
  abstract class BaseAdBinder(private val parent: AdContainer, val containerView: View) {
    constructor(parent: AdContainer, @LayoutRes layoutId: Int) : this(parent, parent.inflateLayout(layoutId))

    protected val context get() = parent.context
    protected val resources get() = parent.resources
    protected var slidesState: AdStateCache? = null
      private set

    @Throws(NativeAdException::class)
    protected abstract fun bindContent(content: AdContent, result: NativeAdResultHolder)
    protected open fun onTapUp() {}
    protected open fun setBannerSlug(slug: String) = containerView.setTestIdFromSlug(slug)
    protected var boundAd: BannerAd<AdContent>? = null
      private set

    private var presenter: AdLoadListener? = null
    open val metricsController: NestedRecyclerViewController?
      get() = null

    /**
     * Steps run in order, and any throw undoes them. bound stays false on failure, so
     * animateVisibility hides the view instead of showing it.
     */
    fun bindAd(
      ad: BannerAd<AdContent>,
      result: NativeAdResultHolder,
      controller: ScreenController,
      presenter: AdLoadListener,
      adfoxSlidesStateDelegate: AdStateCache
    ) {
      var bound = false
      try {
        val content = ad.content
        result.result.configureOpenLinks(content.opensLinksInApp())
        parent.onTapUp = ::onTapUp
        if (content.useSliderLoader) {
          parent.sliderAdContainer?.let { result.result.bindSliderContainer(it) }
        }
        setBannerSlug(ad.itemId2)
        boundAd = ad
        this.presenter = presenter
        // This is assigned before bindContent so subclasses can read the cache while binding. The
        // catch block below does not reset it.
        this.slidesState = adfoxSlidesStateDelegate
        bindContent(content, result)
        result.result.attach(context, ad, controller, presenter)
        if (ad is AdTrackable) {
          // The tracking id comes from the attached result's ad type and may be null.
          ad.trackingId = result.result.adType?.value
        }
        bound = true
      } catch (e: Throwable) {
        if (CrashLogger.isLoggingEnabled()) {
          val message = "ads-bind $ad error: ${ThrowableFormatter.describe(e)}"
          Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        presenter.onAdLoadFailed(ad, e)
        containerView.clearTestId()
        parent.onTapUp = null
        this.presenter = null
        boundAd = null
        ad.unbind()
      }
      containerView.animateVisibility(bound)
    }

    /**
     * This handles errors that surface after bindAd returned. Unlike the catch in bindAd, it keeps
     * the presenter reference.
     */
    protected fun onBindError(e: Throwable) {
      if (CrashLogger.isLoggingEnabled()) {
        val message = "ads-bind $boundAd deferred error: ${ThrowableFormatter.describe(e)}"
        Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
      }

      boundAd?.let { presenter?.onAdLoadFailed(it, e) }
      containerView.clearTestId()
      parent.onTapUp = null

      boundAd?.unbind()
      boundAd = null

      // Walk up the view hierarchy to the enclosing RecyclerView, if any
      var group = containerView.parent as? ViewGroup
      while (group != null && group !is RecyclerView) {
        group = group.parent as? ViewGroup
      }
      val recyclerView = group as? RecyclerView

      // Changing visibility while the RecyclerView is computing layout is deferred with post. The
      // posted hide is skipped if another ad was bound in the meantime, which leaves boundAd
      // non-null.
      if (recyclerView?.isComputingLayout == true) {
        recyclerView.post {
          if (boundAd == null) {
            containerView.setHiddenOrGone()
          }
        }
      } else {
        containerView.setHiddenOrGone()
      }
    }

    /**
     * Overrides must call this so that tap handling, the test id and the bound ad are cleared.
     */
    @CallSuper
    open fun recycle() {
      containerView.clearTestId()
      parent.onTapUp = null
      boundAd?.recycle()
      boundAd = null
      slidesState = null
    }

    open fun onDetached() {}

    open fun setOffsetsProvider(offsetsProvider: HomeItemOffsets) {
    }
  }

  /**
   * This returns null for items that are not banners, for content that is not AdContent, and for
   * the DIRECT_INLINE template. Otherwise the ad's hashCode becomes the view type.
   */
  override fun getItemType(item: Any) =
    (item as? BannerAd<*>)?.let { ad ->
      ad.content.takeIf { c ->
        c is AdContent && c.designTemplate != AdDesignTemplate.DIRECT_INLINE
      }?.let {
        ad.hashCode()
      }
    }

  /**
   * Ad content views are added to the inner AdContainer, not directly to the outer NativeAdView.
   */
  override fun createViewHolder(parent: ViewGroup): BaseViewHolder<BannerAd<AdContent>> {
    val sliderAdContainer = NativeAdView(parent.context).apply {
      layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }
    val contentViewParent = AdContainer(parent.context)
    sliderAdContainer.addView(contentViewParent, MATCH_PARENT, WRAP_CONTENT)

    return NativeAdViewHolder(sliderAdContainer, contentViewParent)
  }

  private inner class NativeAdViewHolder(
    sliderAdContainer: NativeAdView,
    contentViewParent: AdContainer
  ) : BaseViewHolder<BannerAd<AdContent>>(sliderAdContainer),
    MetricsNestedControllerProvider {

    private val container: AdContainer = contentViewParent
    /**
     * These two are set together in createAd and cleared together in release.
     */
    private var activeFactory: AdFactory? = null
    private var activeBinder: BaseAdBinder? = null
    /**
     * The placeholder is added to the container when the holder is built, before any binder view.
     * It is null when no placeholderFacade is given.
     */
    private val mosaicView = addMosaicView()

    /**
     * The binder is hidden, then detached, then recycled, and only then is its view removed. The
     * container background is also cleared.
     */
    private fun release() {
      activeBinder?.let { binder ->
        binder.containerView.setHiddenOrGone()
        binder.onDetached()
        binder.recycle()
        container.removeView(binder.containerView)
        container.background = null
      }
      activeBinder = null
      activeFactory = null
      clearMosaic()
    }

    /**
     * This positions the placeholder using content offsets. If its layout params are not
     * MarginLayoutParams, the margins are left unchanged.
     */
    private fun applyMargins(ad: BannerAd<AdContent>) {
      mosaicView?.let {
        placeholderFacade?.bindAdSize(it, ad)
        offsetsProvider?.let { offsets ->
          val params = (it.layoutParams as? ViewGroup.MarginLayoutParams) ?: return@let
          val rect = offsets.getContentOffsets(this, ad.content, offsets.tempRect)

          params.leftMargin = rect.left
          params.topMargin = rect.top
          params.rightMargin = rect.right
          params.bottomMargin = rect.bottom

          it.layoutParams = params
        }
      }
    }

    private fun createAd(
      content: AdContent,
      result: AdSource.Loader.LoadedAd,
      bannerId: String,
      bannerName: String
    ): BaseAdBinder? {

      // Branch: searching for already registered factory
      val factory: AdFactory? = when (result) {
        is NativeAdResultHolder -> with(nativeFactories) {
          // A NativeAdResultHolder is checked before an AdResultHolder, and each type only
          // searches its own factory list.
          firstOrNull { it.matchesNativeContent(content, result) }
        }
        is AdResultHolder -> with(divFactories) {
          firstOrNull { it.matchesDivContent(content, result) }
        }
        else -> null
      }

      // Branch: creating binder for the new content. Divs require their own flow
      val divData = (result as? AdResultHolder)?.templateData
      // A div binder needs both a DivAdFactory and non-null templateData. A div match without
      // templateData falls to the else branch unless the factory also implements NativeAdFactory.
      val binder = when {
        factory is DivAdFactory && divData != null ->
          factory.createDivBinder(container, divManager, divData, bannerId)

        factory is NativeAdFactory ->
          factory.createNativeBinder(container)

        else -> {
          // When no factory matches, a BannerLoadError event is sent and the loaded result is
          // destroyed. Returning null then makes bind skip bindAd for this item.
          reportLoadError(bannerId, bannerName)
          Assertions.fail("no factory registered for $content")
          result.destroy()
          return null
        }
      }.apply {
        setOffsetsProvider(offsetsProvider)
      }

      // The binder's view receives ad-specific offsets, which are computed from the load result as
      // well as the content.
      offsetsProvider?.let { offsets ->
        val params = (binder.containerView.layoutParams as? ViewGroup.MarginLayoutParams) ?: return@let
        val rect = offsets.getAdOffsets(this, content, result, offsets.tempRect)

        params.leftMargin = rect.left
        params.topMargin = rect.top
        params.rightMargin = rect.right
        params.bottomMargin = rect.bottom

        binder.containerView.layoutParams = params
      }

      binder.containerView.centerWithWidthDp(480)
      container.addView(binder.containerView)
      activeFactory = factory
      activeBinder = binder

      return binder
    }

    private fun addMosaicView(): PlaceholderView? {
      return placeholderFacade?.createAdView(container.context)?.also { container.addView(it) }
    }

    private fun reportLoadError(bannerId: String, bannerName: String) {
      metrics.EventBuilder("BannerLoadError").apply {
        putParam("BannerId", bannerId)
        putParam("BannerName", bannerName)
        putParam("ErrorCode", 100502)
        send()
      }
    }

    private fun clearMosaic() {
      mosaicView?.stop()
      mosaicView?.setHiddenOrGone()
    }

    /**
     * If the loader returns a result, the binder path runs. Otherwise the placeholder is shown.
     * For an AdResultHolder, bindAd receives its inner native result.
     */
    override fun bind(item: BannerAd<AdContent>) {
      val args = offsetsHelper.create(item.content, res)
      val result = item.bind(ctx, presenter.analyticsScreen, args)
      val nativeResult = when (result) {
        is AdResultHolder -> result.result
        is NativeAdResultHolder -> result
        else -> null
      }
      if (result != null && nativeResult != null) {
        clearMosaic()

        val content = item.content
        val factory = activeFactory
        // Example: the previous item used a native factory and the new result is an
        // AdResultHolder. matches is false, so release runs and createAd builds a div binder.
        val matches = when {
          factory is DivAdFactory && result is AdResultHolder -> factory.matchesDivContent(content, result)
          factory is NativeAdFactory && result is NativeAdResultHolder -> factory.matchesNativeContent(content, result)
          else -> false
        }
        if (!matches) {
          release()
        }

        (activeBinder ?: createAd(content, result, item.id, item.itemId2))?.let {
          it.bindAd(item, nativeResult, controller, presenter, adfoxSlidesState)
        }
        return
      }
      // Without a result, the binder's view is hidden but kept, so a later bind whose factory
      // still matches can reuse it.
      applyMargins(item)

      mosaicView?.let { it.setVisibleOrGone(true) }
      mosaicView?.start()
      activeBinder?.containerView?.setHiddenOrGone()
    }

    override fun onViewAttached() {
      super.onViewAttached()
      mosaicView?.start()
    }

    override fun onViewDetached() {
      super.onViewDetached()
      activeBinder?.onDetached()
      mosaicView?.stop()
    }

    /**
     * The binder is recycled but stays active, so the next bind can reuse it if its factory
     * matches.
     */
    override fun onViewRecycled() {
      super.onViewRecycled()
      activeBinder?.recycle()
      mosaicView?.stop()
    }

    /**
     * The nested controller is returned only when the item is the same instance currently bound to
     * this holder.
     */
    override fun getMetricsNestedRecyclerViewController(item: Any, itemView: View): NestedRecyclerViewController? =
      item.takeIf { it === this.item }?.let { activeBinder?.metricsController }
  }
}
