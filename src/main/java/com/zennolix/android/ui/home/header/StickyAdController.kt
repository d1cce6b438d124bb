/*
 * Loads, binds and shows the home screen's sticky native ad. Results arrive through the loader's
 * stream. Each is bound to the container, stored in HomeStateController.header and passed to the
 * current AppearStrategy. After the first load the loader is released, and the next banner is
 * scheduled once the strategy reports that the ad appeared. Call setConfig before start or resume,
 * because scheduling needs a banner. Bind failures are reported and retried a limited number of
 * times.
 */
package com.zennolix.android.ui.home.header

import android.content.Context
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import ads.AdDelegate
import ads.AdSource
import ads.StickyAdLoader
import app.analytics.AnalyticsTracker
import app.catalog.location.AttemptLimiter
import app.image.getAppComponent
import app.webview.ErrorReporter
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.bindings.ad.NativeAdResultHolder
import com.zennolix.android.ui.common.bindings.ad.NativeGenericAdResult
import com.zennolix.android.ui.home.HomeStateController
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdType
import io.reactivex.disposables.CompositeDisposable

class StickyAdController constructor(
    private val context: Context,
    private val visibilityTracker: ViewImpressionTracker,
    private val metrics: AnalyticsTracker,
    private val controller: HomeStateController,
    private val loader: StickyAdLoader,
    private val adViewDelegate: StickyAdContainer,
    private val stickyAdReloadPresenter: AttemptLimiter,
    private val recyclerView: RecyclerView
) {
    
    private var config: StickyAdHomeConfig? = null
    private var banner: AdDelegate? = null
    
    private var strategy: AppearStrategy? = null

    private var resumed = false

    private var nativeAd: NativeAd? = null
    private val adListener = AdEventListener()

    private val disposables = CompositeDisposable()

    private var firstLoad = true
    
    init {
        // Subscribed for the controller's lifetime; dispose() ends the subscription.
        disposables.add(loader.loadResults.subscribe { onLoadResult(it) })
    }

    private fun bindAd(ad: NativeAd) {
        // Chooses the error code reported if binding fails: 100503 for media or content ads,
        // 100502 otherwise.
        val isAdFlow = ad.adType == NativeAdType.MEDIA || ad.adType == NativeAdType.CONTENT
        try {
            ad.nativeAdEventListener = adListener
            adViewDelegate.bindAd(ad)
            // The header becomes null when there is no banner or its label is null.
            controller.header = banner?.label?.let {
                NativeAdLoadResult(
                    it,
                    ad
                )
            }
        } catch (fatal: Throwable) {
            val logger = ErrorReporter.logger
            if (logger != null && logger.isLoggingEnabled()) {
                val message = "sticky ad bind error: " + ErrorReporter.format(fatal)
                logger.error(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            // Detaches the listener so the failed ad sends no events, then rethrows so that
            // onAdLoaded's retry path runs.
            ad.nativeAdEventListener = null
            var code: Int = 100502
            if (isAdFlow) {
                code = 100503
            }

            reportLoadError(code)
            throw fatal
        }
        
    }

    private fun createStrategy(config: StickyAdHomeConfig): AppearStrategy {
        // Configs with an offset wait for scrolling; all others show the ad as soon as it loads.
        return if (config.hasOffset()) {
            OnScrollAppearStrategy(
                adViewDelegate,
                recyclerView,
                config.offset,
                controller
            )
        } else {
            AlreadyAppearedStrategy(
                adViewDelegate
            )
        }
    }

    private fun onLoadResult(loaded: AdSource.Loader.LoadedAd) {
        // Only NativeGenericAdResult results are handled; all other results are dropped.
        val result = (loaded as? NativeAdResultHolder)?.result as? NativeGenericAdResult
        if (result != null) {
            onAdLoaded(result.nativeAd)
        }
    }

    private fun reportBannerClosed() {
        // Moves impression tracking for the banner onto the sticky container view, with 0 as the
        // last argument.
        banner?.let {
            visibilityTracker.removeItem(it)
            visibilityTracker.addItem(adViewDelegate.getStickyContainerView(), it, 0)
        }
    }
    
    private fun showNextBanner() {
        banner?.let {
            loader.scheduleAd(it, true)
        }
    }

    private fun reportLoadError(code: Int) {
        metrics.EventBuilder("BannerLoadError").run {
            putParam("ErrorCode", code)
            putParam("BannerId", banner?.id)
            putParam("BannerName", banner?.itemId2)
            send()
        }
    }

    private fun onAdLoaded(ad: NativeAd) {
        try {
            bindAd(ad)
            // These steps run only if binding succeeds; the old ad loses its listener before the
            // new ad is stored.
            banner?.reset()
            reportBannerClosed()
            nativeAd?.nativeAdEventListener = null
            nativeAd = ad
            strategy?.onLoaded()
            if (firstLoad) {
                loader.release()
                firstLoad = false

                // Subscribed only on the first load; with AlreadyAppearedStrategy, onAppeared is
                // already complete, so the next banner is scheduled at once.
                strategy?.onAppeared?.subscribe(::showNextBanner)?.let(disposables::add)
            }
        } catch (fatal: Throwable) {
            // Auto refresh restarts only while the AttemptLimiter allows it; the previous ad, if
            // any, is bound again.
            if (stickyAdReloadPresenter.hasAttemptsLeft()) {
                loader.startAutoRefresh()
                stickyAdReloadPresenter.recordAttempt()
            }
            nativeAd?.let(::bindAd)
        }

    }

    @MainThread
    fun setConfig(config: StickyAdHomeConfig) {
        // An equal config is ignored, so the strategy is not rebuilt.
        if (config == this.config) return
        this.config = config
        this.banner = config.stickyAd
        controller.header?.let { header -> banner?.applyHeaderState(header) }

        // Each new config replaces the strategy; firstLoad is not reset.
        this.strategy = createStrategy(config)
    }

    @MainThread
    fun resume() {
        // Reschedules the banner only after start has run at least once.
        if (resumed) banner?.let { loader.scheduleAd(it) }
    }

    @MainThread
    fun dispose() {
        banner?.let { visibilityTracker.removeItem(it) }
        loader.release()
        disposables.dispose()
    }

    @MainThread
    fun start() {
        resumed = true
        banner?.let { loader.scheduleAd(it) }
    }

    @MainThread
    fun stop() {
        controller.header?.clearEventListener()
    }

    private inner class AdEventListener : ClosableNativeAdEventListener {

        override fun onAdClicked() {}

        private var lastClickTime = 0L

        override fun onLeftApplication() {
            with (context.getAppComponent().timeProvider) {
                // Tracked only when isExpired(lastClickTime, 1000L). The timestamp is refreshed on
                // every call, even untracked ones.
                if (isExpired(lastClickTime, 1000L)) {
                    // Needs both a current screen controller and a banner; otherwise no click is
                    // sent.
                    context.getAppComponent().pricesProvider.currentController?.let { screen ->
                        banner?.let { ad -> metrics.trackBannerClick(screen, ad, false) }
                    }
                }
                lastClickTime = nowMillis()
            }
        }

        override fun onReturnedToApplication() {}

        override fun onImpression(data: ImpressionData?) {}

        override fun closeNativeAd() {
            // With banner null, later calls to start, resume and showNextBanner schedule nothing
            // until setConfig supplies a new banner.
            adViewDelegate.setStickyVisible(false)
            loader.release()
            banner = null
        }

    }

}
