/*
 * Builds the native ad request configuration that NativeLoader and SliderLoader share: per-call
 * parameters are merged with the placement's fixed ones, images load automatically, and context
 * tags are added only when keywords are given.
 */
package ads2

import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import ads.AdRequestParams

class NativeRequestFactory {

  fun createConfiguration(
    placementId: String,
    keywords: List<String>,
    parameters: Map<String, String>,
    adRequestParameters: AdRequestParams
  ): NativeAdRequestConfiguration {
    val adRequestParameters = adRequestParameters.mergeParameters(parameters)
    return NativeAdRequestConfiguration.Builder(placementId)
      .setShouldLoadImagesAutomatically(true)
      .setParameters(adRequestParameters)
      .run { if (keywords.isNotEmpty()) setContextTags(keywords) else this }
      .build()
  }
}
