/*
 * Fits native ad loading into QueuedNativeAdLoader by overriding its two hooks. One hook returns a
 * request configuration that NativeRequestFactory builds from this loader's placement, keywords
 * and parameters. The other returns a callback that turns each outcome into the (ad, error) pair
 * the caller's onLoaded expects.
 */
package ads2

import android.content.Context
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.NativeAdResult
import com.zennolix.android.ui.common.bindings.ad.NativeAdResultHolder
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import ads.AdRequestParams
import ads.AdSource
import ads.AdTag
import ads.BannerAd
import ads.QueuedNativeAdLoader

class NativeLoader(
  tag: AdTag,
  private val placementId: String,
  private val parameters: Map<String, String>,
  private val keywords: List<String>
) : QueuedNativeAdLoader<AdContent>(tag) {

  private val requestFactory = NativeRequestFactory()

  override fun createCallback(
    ctx: Context,
    ad: BannerAd<out AdContent>,
    onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit
  ): QueuedNativeAdLoader.LoadCallback {
    // The out-projected ad is cast to BannerAd<AdContent>; generic types are erased, so the cast
    // is not checked at runtime.
    return NativeAdListener(onLoaded, ad as BannerAd<AdContent>)
  }

  override fun createRequestConfiguration(
    ctx: Context,
    ad: BannerAd<out AdContent>,
    params: AdRequestParams
  ): NativeAdRequestConfiguration {
    return requestFactory.createConfiguration(placementId, keywords, parameters, params)
  }

  private class NativeAdListener(
    private val onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit,
    private val ad: BannerAd<AdContent>
  ) : QueuedNativeAdLoader.LoadCallback {

    override fun onCancelled() {
      // Cancellation reports neither an ad nor an error, so the caller gets both arguments as
      // null.
      onLoaded(null, null)
    }

    override fun onFailed(error: AdSource.Loader.LoadError) {
      onLoaded(null, error)
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
      // The loaded native ad is combined with the slot's ad into a NativeAdResult and handed over
      // inside a NativeAdResultHolder.
      val result = NativeAdResult.fromNativeAd(nativeAd, ad)
      onLoaded(NativeAdResultHolder(result), null)
    }
  }
}
