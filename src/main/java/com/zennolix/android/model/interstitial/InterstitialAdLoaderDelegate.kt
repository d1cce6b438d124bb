/*
 * Declares how an interstitial is loaded asynchronously into a ready InterstitialAdDelegate, plus
 * an IOException whose message is the description of an ad request error.
 */
package com.zennolix.android.model.interstitial

import io.reactivex.Single
import android.content.Context
import androidx.annotation.MainThread
import app.interstitial.InterstitialContext
import app.interstitial.InterstitialMetricDelegate
import com.yandex.mobile.ads.common.AdRequestError
import java.io.IOException

interface InterstitialAdLoaderDelegate {
    @MainThread
    fun load(
        activityContext: Context,
        interstitialContext: InterstitialContext,
        metricsDelegate: InterstitialMetricDelegate
    ): Single<InterstitialAdDelegate>

    class LoadException(private val error: AdRequestError): IOException(error.description)
}
