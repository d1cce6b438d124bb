/*
 * Copies a request's parameter map into a native ad request configuration builder.
 */
package ads

import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

internal fun NativeAdRequestConfiguration.Builder.applyParameters(parameters: AdRequestParams): NativeAdRequestConfiguration.Builder = setParameters(parameters.getParameters())
