/*
 * Loads banner ads for ad slots. load first checks that the slot's content is an AdContent and
 * that the request parameters give a banner size. It then builds a request and starts a
 * BannerAdView loading. Each view waiting for its result is held in a set. Its listener removes it
 * from the set on success or failure before calling back, so a loaded view leaves wrapped in a
 * RecyclableBannerAd and reset destroys only the views still waiting.
 */
package ads2

import android.content.Context
import android.util.Log
import androidx.annotation.MainThread
import app.util.CrashLogger
import com.zennolix.android.ui.common.bindings.ad.AbstractBannerAdListener
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.RecyclableBannerAd
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import ads.AdRequestParams
import ads.AdSource
import ads.AdTag
import ads.BannerAd

class BannerLoader(
  private val tag: AdTag,
  private val placementId: String,
  private val parameters: Map<String, String>,
  private val keywords: List<String>
) : AdSource.Loader {

  /**
   * Views whose load has started but not finished; reset destroys whatever is left here.
   */
  private val banners = hashSetOf<BannerAdView>()

  @MainThread
  private fun loadBanner(
    ctx: Context,
    adRequestParameters: AdRequestParams,
    adSize: BannerAdSize,
    adContent: AdSource,
    onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit
  ) {
    // Per-call parameters are merged with the fixed ones given to this loader; the local shadows
    // the argument of the same name.
    val adRequestParameters = adRequestParameters.mergeParameters(parameters)
    // Context tags are set only for a non-empty keyword list; otherwise run returns the builder
    // unchanged.
    val request = AdRequest.Builder()
      .setParameters(adRequestParameters)
      .run { if (keywords.isNotEmpty()) setContextTags(keywords) else this }
      .build()
    val banner = BannerAdView(ctx)
    banner.setAdSize(adSize)
    banner.setAdUnitId(placementId)
    // The listener keeps the view so it can drop it from banners and hand it to the callback.
    banner.setBannerAdEventListener(BannerListener(banner, adContent, onLoaded))
    banner.loadAd(request)
    banners.add(banner)
  }

  /**
   * Logs when logging is on, then reports failure synchronously with no ad and error code 100500,
   * the one code used by both validation failures in load.
   */
  private fun reportError(message: String, cb: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit) {
    if (CrashLogger.isLoggingEnabled()) {
      Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + "ads-load $message")
    }
    cb(null, AdSource.Loader.LoadError(100500))
  }

  @MainThread
  override fun load(
    ctx: Context,
    ad: BannerAd<*>,
    params: AdRequestParams,
    onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit
  ) {
    val content = ad.content
    val adSize = params.toBannerAdSize(ctx)
    when {
      // Content is checked before size, so a wrong content type is reported even when the size is
      // also null.
      content !is AdContent -> reportError("unexpected content ${content::class.java.name}", onLoaded)
      adSize == null -> reportError("adSize cannot be nullable", onLoaded)
      else -> {
        if (CrashLogger.isLoggingEnabled()) {
          Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + "ads-load $ad $content")
        }
        loadBanner(ctx, params, adSize, content, onLoaded)
      }
    }
  }

  @MainThread
  override fun reset() {
    banners.forEach {
      // Clearing the listener before destroy keeps a pending view's outcome from reaching its
      // onLoaded.
      it.setBannerAdEventListener(null)
      it.destroy()
    }
    banners.clear()
  }

  private inner class BannerListener(
    private val banner: BannerAdView,
    private val content: AdSource,
    private val onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit
  ) : AbstractBannerAdListener() {

    override fun onAdFailedToLoad(error: AdRequestError) {
      banners.remove(banner)
      if (CrashLogger.isLoggingEnabled()) {
        Log.e(
          "Lessy",
          CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " +
            "ads-load error $content errorCode: ${error.code} errorDescription: ${error.description}"
        )
      }
      onLoaded(null, AdSource.Loader.LoadError(error.code))
    }

    override fun onAdLoaded() {
      banners.remove(banner)
      onLoaded(RecyclableBannerAd(banner), null)
    }
  }
}
