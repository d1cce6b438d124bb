/*
 * Loads slider ads for ad slots whose content is an AdContent and returns a NativeAdResultHolder
 * built from the slider. Each load takes an id from a counter. Its SliderAdLoader is stored under
 * that id until the listener fires or starting the load throws, so reset can cancel every load
 * still pending. Every put, remove and clear on that map runs under the lock on this loader.
 */
package ads2

import android.content.Context
import android.util.Log
import androidx.annotation.MainThread
import androidx.collection.SparseArrayCompat
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.NativeAdResult
import com.zennolix.android.ui.common.bindings.ad.NativeAdResultHolder
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.SliderAd
import com.yandex.mobile.ads.nativeads.SliderAdLoadListener
import com.yandex.mobile.ads.nativeads.SliderAdLoader
import ads.AdRequestParams
import ads.AdSource
import ads.AdTag
import ads.BannerAd

class SliderLoader(
  private val tag: AdTag,
  private val placementId: String,
  private val parameters: Map<String, String>,
  private val keywords: List<String>
) : AdSource.Loader {

  /**
   * Incremented before use, so the first request id is Int.MIN_VALUE + 1.
   */
  private var requestCounter = Int.MIN_VALUE
  /**
   * Loaders still waiting for a result, keyed by request id and guarded by this object's lock.
   */
  private val loaders = SparseArrayCompat<SliderAdLoader>()
  private val requestFactory = NativeRequestFactory()

  @MainThread
  private fun loadSlider(
    ctx: Context,
    ad: BannerAd<AdContent>,
    params: AdRequestParams,
    onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit
  ) {
    val requestId = ++requestCounter
    try {
      // All the calls must be on main thread
      val config = requestFactory.createConfiguration(placementId, keywords, parameters, params)
      val listener = createListener(requestId, ad, onLoaded)
      val loader = SliderAdLoader(ctx)
      loader.setSliderAdLoadListener(listener)
      synchronized(this) { loaders.put(requestId, loader) }
      loader.loadSlider(config)
    } catch (e: Exception) {
      if (CrashLogger.isLoggingEnabled()) {
        Log.e(
          "Lessy",
          CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " +
            "ads-load error ${ad.content} ${e.describeThrowable()}"
        )
      }
      // A throw from any step above lands here. The loader may already be stored, so it is removed
      // before error 100501 is reported.
      removeLoader(requestId)
      onLoaded(null, AdSource.Loader.LoadError(100501))
    }
  }

  @Synchronized
  private fun removeLoader(requestId: Int) {
    loaders.remove(requestId)
  }

  /**
   * Each listener is bound to one request id, so whichever outcome arrives removes exactly that
   * loader from the map before calling back.
   */
  private fun createListener(
    requestId: Int,
    ad: BannerAd<AdContent>,
    onLoaded: (NativeAdResultHolder?, AdSource.Loader.LoadError?) -> Unit
  ): SliderAdLoadListener {
    return object : SliderAdLoadListener {

      override fun onSliderAdFailedToLoad(error: AdRequestError) {
        removeLoader(requestId)
        onLoaded(null, AdSource.Loader.LoadError(error.code))
      }

      override fun onSliderAdLoaded(sliderAd: SliderAd) {
        removeLoader(requestId)
        // Only the first native ad in the slider is looked at; a slider with none reports error
        // 100502.
        val nativeAd = sliderAd.nativeAds.firstOrNull()
        if (nativeAd == null) {
          onLoaded(null, AdSource.Loader.LoadError(100502))
        } else {
          if (CrashLogger.isLoggingEnabled()) {
            Log.d(
              "Lessy",
              CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " +
                "ads-load success $ad adType=${nativeAd.adType}"
            )
          }
          // A first ad of type MEDIA builds the result from the whole slider and the slot's ad.
          // Any other type builds it from the slider and that first ad.
          val result = when (nativeAd.adType) {
            NativeAdType.MEDIA -> NativeAdResult.fromSliderAd(sliderAd, ad)
            else -> NativeAdResult.fromNativeAdInSlider(sliderAd, nativeAd)
          }
          onLoaded(NativeAdResultHolder(result), null)
        }
      }
    }
  }

  @MainThread
  override fun load(
    ctx: Context,
    ad: BannerAd<*>,
    params: AdRequestParams,
    onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit
  ) {
    val content = ad.content
    if (content !is AdContent) {
      if (CrashLogger.isLoggingEnabled()) {
        Log.e(
          "Lessy",
          CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " +
            "ads-load unexpected content ${content::class.java.name}"
        )
      }
      // Reported synchronously, with the same code BannerLoader uses for wrong content.
      onLoaded(null, AdSource.Loader.LoadError(100500))
    } else {
      if (CrashLogger.isLoggingEnabled()) {
        Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + "ads-load $ad $content")
      }
      loadSlider(ctx, ad as BannerAd<AdContent>, params, onLoaded)
    }
  }

  /**
   * Cancels each stored loader and then clears the map; if a listener fires afterwards,
   * removeLoader finds its id already gone.
   */
  @MainThread
  @Synchronized
  override fun reset() {
    (0 until loaders.size()).forEach { index ->
      loaders.valueAt(index).cancelLoading()
    }
    loaders.clear()
  }
}
