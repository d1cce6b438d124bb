/*
 * Builds the result types for loaded native and slider ads and holds the shared logic for binding
 * slider views and creating event trackers. Results come from the companion factories. Callers
 * then attach, which installs an AdEventTracker listener, and later detach, which clears it.
 * bindAd swaps the BannerAd inside list-based results.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.content.Context
import android.util.Log
import app.image.getAppComponent
import app.util.CrashLogger
import app.util.stackTraceString
import com.zennolix.android.ui.common.base.ScreenController
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.mobile.ads.nativeads.SliderAd
import ads.BannerAd
import ads.AdLoadListener
import app.webview.JsProperty
import app.webview.StringProperty

sealed class NativeAdResult {

    companion object {

        fun fromNativeAd(nativeAd: NativeAd, ad: BannerAd<AdContent>): NativeAdResult = when (nativeAd.adType) {
            // Media ads become a one-item list marked -1, which is not a slide; every other type
            // is wrapped generically with no slider.
            NativeAdType.MEDIA -> NativeMediaAdResult(nativeAd = nativeAd, items = listOf(AdfoxMediaItem(nativeAd, -1, ad)))
            else -> NativeGenericAdResult(nativeAd, null)
        }

        fun fromNativeAdInSlider(sliderAd: SliderAd, nativeAd: NativeAd): NativeAdResult {
            return NativeGenericAdResult(nativeAd, sliderAd)
        }

        fun fromSliderAd(sliderAd: SliderAd, ad: BannerAd<AdContent>): NativeAdResult {
            val nativeAds = sliderAd.nativeAds
            // A single-ad slider is shown as one non-clickable item, and the title and orientation
            // from ad info are skipped.
            if (nativeAds.size == 1) {
                val first = nativeAds.first()
                val adfoxMediaItem = AdfoxMediaItem(first, -1, ad)
                return SliderAdResultImpl(listOf(adfoxMediaItem), sliderAd)
            } else {
                // Slides are numbered 0, 1, 2..., so each one is clickable.
                val sliderItems = nativeAds.mapIndexed { index, nativeAd -> AdfoxMediaItem(nativeAd, index, ad) }
                // Shadows the ad parameter: this is the first native ad, and its info holds the
                // carousel settings. With an empty slider it is null and the parsing is skipped.
                val ad = nativeAds.firstOrNull()
                var title: String? = null
                var isVertical = false
                val jsProperties = ad?.info
                if (!jsProperties.isNullOrEmpty()) {
                    val carouselType = StringProperty("carouselType")
                    val adTitle = StringProperty("title")
                    try {
                        JsProperty.applyOrThrow(jsProperties, carouselType, adTitle)
                    } catch (e: Throwable) {
                        if (CrashLogger.isLoggingEnabled()) {
                            val message = stackTraceString(e)
                            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                        }
                    }

                    // Only the exact value "vertical" makes the slider vertical; missing or other
                    // values leave it horizontal.
                    isVertical = carouselType.value == "vertical"
                    // An empty title is treated as no title.
                    title = adTitle.value?.takeIf {
                        it.isNotEmpty()
                    }
                }
                return SliderAdResultImpl(sliderItems, sliderAd, title, isVertical)
            }
        }

    }

    abstract val adType: NativeAdType?
    abstract val isSliderAd: Boolean

    abstract fun bindSliderContainer(sliderAdContainer: NativeAdView)

    abstract fun attach(context: Context, ad: BannerAd<AdContent>, controller: ScreenController, feedbackPresenter: AdLoadListener)
    abstract fun configureOpenLinks(openLinksInApp: Boolean)
    abstract fun detach()

    protected fun bindSliderAd(sliderAdContainer: NativeAdView, sliderAd: SliderAd) {
        try {
            val binder = NativeAdViewBinder.Builder(sliderAdContainer).build()
            sliderAd.bindSliderAd(binder)
        } catch (e: Exception) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "bindSliderAd error=" + stackTraceString(e)
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }

    protected fun createEventListener(context: Context, ad: BannerAd<AdContent>, slidePos: Int, controller: ScreenController, feedbackPresenter: AdLoadListener): AdEventTracker {
        val component = context.getAppComponent()
        // The tracker receives this result's isSliderAd flag along with the app component's time
        // provider and metrics.
        return AdEventTracker(ad, slidePos, isSliderAd, component.timeProvider, component.metrics, controller, feedbackPresenter)
    }


    fun bindAd(ad: BannerAd<AdContent>) {
        when (this) {
            is NativeAdListBase -> {
                // Only list-based results carry items to rebind; items already holding this exact
                // ad are kept as they are.
                items = items.map { it.withAd(ad) }
            }
            else -> Unit
        }
    }
}
