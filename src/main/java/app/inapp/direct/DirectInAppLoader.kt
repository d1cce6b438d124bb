/*
 * Loads a native ad for a direct in-app dialog and wraps it as dialog content. loadDialogContent
 * checks the block id, then loadNativeAd starts one ad request. The inner listener delivers that
 * request's outcome through a SingleSubject. The same BannerMetrics instance times the load here
 * and is handed to the content, so later banner events share its measured duration.
 */
package app.inapp.direct

import ads.AdRequestParams
import ads.applyParameters
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import android.content.Context
import app.analytics.AnalyticsTracker
import app.inapp2.InAppMetricContext
import com.zennolix.android.model.inapps.direct.NativeAdLoadFailedException
import com.zennolix.android.ui.dialogs.DialogLoader
import com.zennolix.android.ui.dialogs.DialogViewProvider
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

class DirectInAppLoader(
    private val directInAppContent: DirectInAppContent,
    metrics: AnalyticsTracker,
    inAppMetricContext: InAppMetricContext,
    private val directRequestId: String
) : DialogLoader {

    private val metricsDelegate = BannerMetrics(metrics, inAppMetricContext)
    private val adLoadListener = AdLoadListener()

    /**
     * Once set it is never cleared, so each later load returns this subject, which replays its ad
     * or its failure to new subscribers.
     */
    private var pendingAd: SingleSubject<NativeAd>? = null

    override fun loadDialogContent(activityContext: Context): Single<DialogViewProvider> {
        if (directInAppContent.blockId.isEmpty()) {
            // An empty block id fails at once, without any ad request.
            return Single.error(IllegalArgumentException("blockId is empty"))
        }
        return loadNativeAd(activityContext, directInAppContent.blockId)
            .map { nativeAd -> nativeAd.toContent() }
    }

    private fun NativeAd.toContent() = NativeAdInAppContent(
        directInAppContext = directInAppContent,
        nativeAd = this,
        metricsDelegate = metricsDelegate
    )

    private fun loadNativeAd(ctx: Context, blockId: String): Single<NativeAd> {
        // A second call reuses the first request, even with another context or block id.
        pendingAd?.let { return it }
        val adRequestParams = AdRequestParams.AdRequestParamsBuilder(directRequestId)
            .setPreferableHeight(AdSizing.getAdWidth(ctx))
            .build()

        val pendingSubject = SingleSubject.create<NativeAd>()
        val requestConfiguration = NativeAdRequestConfiguration
            .Builder(blockId)
            .setShouldLoadImagesAutomatically(true)
            .applyParameters(adRequestParams)
            .build()
        val loader = NativeAdLoader(ctx).apply {
            setNativeAdLoadListener(adLoadListener)
        }
        // Stored before loadAd so that a listener callback finds the subject to complete.
        pendingAd = pendingSubject
        loader.loadAd(requestConfiguration)
        metricsDelegate.markLoadStart()
        return pendingSubject
    }

    private inner class AdLoadListener : NativeAdLoadListener {
        override fun onAdFailedToLoad(adError: AdRequestError) {
            // The SDK error becomes a NativeAdLoadFailedException that fails the subject; the load
            // end is recorded before the error event so it shares the timing.
            val error = NativeAdLoadFailedException(code = adError.code, message = adError.description)
            pendingAd?.onError(error)
            metricsDelegate.markLoadFinished()
            metricsDelegate.reportBannerLoadError(error)
        }

        override fun onAdLoaded(ad: NativeAd) {
            pendingAd?.onSuccess(ad)
            metricsDelegate.markLoadFinished()
        }
    }
}
