/*
 * Pairs a loaded native ad with its request id and can detach the ad's event listener.
 */
package com.zennolix.android.ui.home.header

import com.yandex.mobile.ads.nativeads.NativeAd

class NativeAdLoadResult(val directRequestId: String, val result: NativeAd) {

    fun clearEventListener() {
        result.setNativeAdEventListener(null)
    }
}
