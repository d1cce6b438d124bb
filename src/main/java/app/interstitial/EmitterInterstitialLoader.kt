/*
 * Loads one Yandex interstitial ad per subscription and delivers it as an InterstitialAdDelegate
 * through an RxJava Single. Each subscription builds the ad request from the InterstitialContext,
 * creates a fresh InterstitialAdLoader, stamps the request time and starts loading. The private
 * listener then stamps the load time and completes the emitter with a delegate or a LoadException.
 * Nothing is cached between subscriptions.
 */
package app.interstitial

import io.reactivex.Single
import io.reactivex.SingleEmitter
import android.content.Context
import androidx.annotation.MainThread
import com.zennolix.android.App
import com.zennolix.android.model.interstitial.InterstitialAdDelegate
import com.zennolix.android.model.interstitial.InterstitialAdLoaderDelegate
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import ads.AdRequestParams

class EmitterInterstitialLoader : InterstitialAdLoaderDelegate {

    @MainThread
    override fun load(
        activityContext: Context,
        interstitialContext: InterstitialContext,
        metricsDelegate: InterstitialMetricDelegate
    ): Single<InterstitialAdDelegate> {
        // The create block captures only the application context, not the activity context passed
        // in.
        val applicationContext = activityContext.applicationContext
        return Single.create { emitter ->
            val adParams = AdRequestParams.AdRequestParamsBuilder(interstitialContext.directRequestId)
                .withoutFeedbackLightDots()
                .build()
            val configuration = AdRequestConfiguration
                .Builder(interstitialContext.blockId)
                .setParameters(adParams.mergeParameters(interstitialContext.parameters))
                .build()
            // The cast throws if the application is not App; thrown inside Single.create, RxJava
            // delivers it to the subscriber as an error.
            val app = applicationContext as App
            val loader = InterstitialAdLoader(applicationContext)
            loader.setAdLoadListener(LoadListener(app, emitter, interstitialContext, metricsDelegate))
            // Stamped just before loadAd so markLoaded in the listener measures this request's
            // duration.
            interstitialContext.markRequested()
            loader.loadAd(configuration)
            // Disposing the subscription before a result arrives cancels the pending load.
            emitter.setCancellable { loader.cancelLoading() }
        }
    }

    private class LoadListener(
        private val app: App,
        private val emitter: SingleEmitter<InterstitialAdDelegate>,
        private val interstitialContext: InterstitialContext,
        private val metricsDelegate: InterstitialMetricDelegate
    ) : InterstitialAdLoadListener {

        @MainThread
        override fun onAdFailedToLoad(error: AdRequestError) {
            // The load time is recorded on failure as well as on success.
            interstitialContext.markLoaded()
            metricsDelegate.logLoadError(error.description)
            emitter.onError(InterstitialAdLoaderDelegate.LoadException(error))
        }

        @MainThread
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            interstitialContext.markLoaded()
            // The fourth argument is null here, whereas InterstitialLoader passes itself there to
            // learn when its cached ad is about to be shown.
            val delegate = InterstitialAdDelegate(app, interstitialAd, metricsDelegate, null)
            emitter.onSuccess(delegate)
        }
    }
}
