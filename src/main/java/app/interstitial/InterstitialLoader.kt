/*
 * Loads Yandex interstitial ads while keeping at most one load, pending or finished, for reuse.
 * loaderEntry pairs a block id with its running loader, and resultSubject is a SingleSubject that
 * replays the outcome. load first offers that cached result when the block id matches, otherwise
 * it starts a new load and cancels a mismatched one. The inner listener updates this state before
 * completing the subject. The cache is dropped when an ad is about to be shown, when the UI
 * context goes away, or when a load fails.
 */
package app.interstitial

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import androidx.annotation.MainThread
import android.content.Context
import com.zennolix.android.App
import com.zennolix.android.model.interstitial.InterstitialAdDelegate
import com.zennolix.android.model.interstitial.InterstitialAdLoaderDelegate
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import ads.AdRequestParams

class InterstitialLoader : InterstitialAdLoaderDelegate, UiContextObserver, InterstitialAdDelegate.BeforeShowListener {
    /**
     * Cleared once its load finishes, while a successful result stays in resultSubject.
     */
    private var loaderEntry: Pair<String, InterstitialAdLoader>? = null
    private var resultSubject: SingleSubject<Pair<InterstitialAd, InterstitialContext>>? =
        null

    private fun createDelegate(
        result: Pair<InterstitialAd, InterstitialContext>,
        applicationContext: Context,
        metricsDelegate: InterstitialMetricDelegate
    ): InterstitialAdDelegate {
        // Metrics are bound to the context from the result, which after reuse is the copy built by
        // attachTimings; passing this registers the loader for beforeShow.
        return InterstitialAdDelegate(
            applicationContext as App,
            result.first,
            metricsDelegate.withContext(result.second),
            this
        )
    }

    @MainThread
    private fun takeCachedResult(
        interstitialContext: InterstitialContext
    ): Single<Pair<InterstitialAd, InterstitialContext>>? {
        val resultSubject = this.resultSubject ?: return null
        // A finished result names its block through its context; while the load is pending the
        // subject has no value, so the block id comes from loaderEntry.
        val resultToBlockId = resultSubject.value?.second?.blockId ?: loaderEntry?.first
        return if (interstitialContext.blockId == resultToBlockId) {
            // The map runs once per subscriber, so each reuse stamps its own caller's context.
            resultSubject.map { attachTimings(interstitialContext, it) }
        } else {
            // A different block is wanted, so the old load is cancelled and forgotten and the
            // caller falls through to startLoading.
            loaderEntry?.second?.cancelLoading()
            loaderEntry = null
            this.resultSubject = null
            null
        }
    }

    private fun attachTimings(
        interstitialContext: InterstitialContext,
        pair: Pair<InterstitialAd, InterstitialContext>
    ): Pair<InterstitialAd, InterstitialContext> {
        // The cached timings go onto the caller's context, then a copy takes the cached
        // directRequestId; data class copy resets the body-declared timing fields to 0, so they
        // are applied again to the copy.
        interstitialContext.applyTimings(pair.second.timings)
        val contextCopy = interstitialContext.copy(directRequestId = pair.second.directRequestId)
        contextCopy.applyTimings(pair.second.timings)
        return pair.copy(second = contextCopy)
    }

    @MainThread
    private fun startLoading(
        activityContext: Context,
        interstitialContext: InterstitialContext,
        metricsDelegate: InterstitialMetricDelegate
    ): Single<Pair<InterstitialAd, InterstitialContext>> {
        val adParams = AdRequestParams
            .AdRequestParamsBuilder(interstitialContext.directRequestId)
            .withoutFeedbackLightDots()
            .build()
        val configuration = AdRequestConfiguration
            .Builder(interstitialContext.blockId)
            .setParameters(adParams.mergeParameters(interstitialContext.parameters))
            .build()
        val resultSubject = SingleSubject.create<Pair<InterstitialAd, InterstitialContext>>()
        val loader = InterstitialAdLoader(activityContext.applicationContext)
        loader.setAdLoadListener(LoadListener(loader, resultSubject, interstitialContext, metricsDelegate))
        // Stamped right before loadAd so markLoaded measures this request.
        interstitialContext.markRequested()
        loader.loadAd(configuration)
        // Stored so later load calls for the same block id can reuse this subject.
        this.loaderEntry = interstitialContext.blockId to loader
        this.resultSubject = resultSubject
        return resultSubject
    }

    @MainThread
    private fun onLoadFinished(
        loader: InterstitialAdLoader?,
        ad: InterstitialAd?,
        interstitialContext: InterstitialContext
    ) {
        // Timing is recorded even for a superseded loader, since it runs before the identity
        // check.
        interstitialContext.markLoaded()
        // Reference comparison: callbacks from a loader that was cancelled and replaced must not
        // clear the newer load's state.
        if (loader !== loaderEntry?.second) return
        loaderEntry = null
        // On failure the subject is dropped so the next load retries; on success it stays as the
        // cache.
        if (ad == null) {
            resultSubject = null
        }
    }

    @MainThread
    override fun load(
        activityContext: Context,
        interstitialContext: InterstitialContext,
        metricsDelegate: InterstitialMetricDelegate
    ): Single<InterstitialAdDelegate> {
        // A fresh load starts only when no subject is cached or the cached one belongs to another
        // block.
        val resultSource = takeCachedResult(interstitialContext)
            ?: startLoading(activityContext, interstitialContext, metricsDelegate)
        val applicationContext = activityContext.applicationContext
        return resultSource
            .map { createDelegate(it, applicationContext, metricsDelegate) }
    }

    @MainThread
    override fun onContextAvailable(parentUi: RootUi) {}

    @MainThread
    override fun onContextUnavailable() {
        // Cancels any pending load and drops any cached ad, so neither outlives the UI context.
        loaderEntry?.second?.cancelLoading()
        loaderEntry = null
        resultSubject = null
    }

    @MainThread
    override fun beforeShow() {
        // Clearing here makes the next load request a new ad instead of replaying the one being
        // shown.
        resultSubject = null
    }

    /**
     * Inner so it can reach the outer state through onLoadFinished. That state is updated before
     * the subject completes, so subscribers that react synchronously already see the settled
     * cache.
     */
    private inner class LoadListener(
        private val loader: InterstitialAdLoader,
        private val resultSubject: SingleSubject<Pair<InterstitialAd, InterstitialContext>>,
        private val interstitialContext: InterstitialContext,
        private val metricsDelegate: InterstitialMetricDelegate
    ) : InterstitialAdLoadListener {

        @MainThread
        override fun onAdFailedToLoad(error: AdRequestError) {
            onLoadFinished(loader, null, interstitialContext)
            metricsDelegate.logLoadError(error.description)
            resultSubject.onError(InterstitialAdLoaderDelegate.LoadException(error))
        }

        @MainThread
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            onLoadFinished(loader, interstitialAd, interstitialContext)
            resultSubject.onSuccess(interstitialAd to interstitialContext)
        }
    }
}
