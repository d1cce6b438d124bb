/*
 * Builds a DialogLoader for each interstitial in-app ad. The factory keeps the app component,
 * which the module lifecycle delivers once it is ready. Each createAd call wraps the DTO and
 * request id in an InterstitialContext and pairs it with a metric delegate. It also picks one of
 * two shared loader delegates from a settings flag, which is read at call time. The loader it
 * returns rejects an empty blockId before any load starts. Otherwise it maps the delegate's result
 * into an InterstitialAdResult for the dialog to show.
 */
package app.interstitial

import io.reactivex.Single
import android.content.Context
import app.analytics.AnalyticsTracker
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.inapp2.InAppMetricContext
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.model.interstitial.InterstitialAdDelegate
import com.zennolix.android.model.interstitial.InterstitialAdLoaderDelegate
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.zennolix.android.ui.dialogs.DialogLoader
import com.zennolix.android.ui.dialogs.DialogViewProvider

class InterstitialAdFactory(moduleLifecycle: ModuleLifecycle, private val metrics: AnalyticsTracker) {

    /**
     * Stays null until the lifecycle callback runs, so createAd calls made earlier fall back to
     * the calibrated loader.
     */
    private var appState: AppComponent3? = null
    /**
     * Both loader delegates are created once per factory and shared by every ad it creates.
     */
    private val defaultLoaderDelegate = EmitterInterstitialLoader()
    /**
     * Registered with MainUiObserverHub as soon as the factory is built, even if the settings
     * later select the other loader.
     */
    private val calibratedLoaderDelegate = InterstitialLoader().apply { MainUiObserverHub.addObserver(this) }

    init {
        moduleLifecycle.onComponentReady { updateAppState(it) }
    }

    fun createAd(
        dto: InAppDto,
        directRequestId: String,
        metricContext: InAppMetricContext
    ): DialogLoader {
        val interstitialContext = InterstitialContext(dto, directRequestId)
        val metricDelegate = InterstitialMetricDelegate(metrics, interstitialContext, metricContext)
        // Any null in this chain gives true: no component yet, no configs or no settings. So the
        // calibrated loader is the default, and only an explicit false selects the emitter-based
        // one.
        val useCalibratedLoader = appState?.appConfigs?.getSettings()?.interstitialCacheEnabled ?: true
        val loaderDelegate = if (useCalibratedLoader) calibratedLoaderDelegate else defaultLoaderDelegate
        return InterstitialAdLoader(interstitialContext, metricDelegate, loaderDelegate)
    }

    private fun updateAppState(appComponent: AppComponent3) {
        appState = appComponent
    }

    /**
     * One instance per createAd call; it holds that call's context and metric delegate.
     */
    private class InterstitialAdLoader(
        private val interstitialContext: InterstitialContext,
        private val metricDelegate: InterstitialMetricDelegate,
        private val loaderDelegate: InterstitialAdLoaderDelegate
    ) : DialogLoader {

        override fun loadDialogContent(activityContext: Context): Single<DialogViewProvider> {
            return when {
                // An empty blockId fails the Single with IllegalArgumentException without calling
                // the loader delegate.
                interstitialContext.blockId.isEmpty() -> {
                    Single.error(IllegalArgumentException("Empty placementId"))
                }

                else -> {
                    // Errors from the delegate's Single pass through unchanged, and only a
                    // successful delegate is wrapped.
                    return loaderDelegate.load(activityContext, interstitialContext, metricDelegate).map(::toResult)
                }
            }
        }

        private fun toResult(delegate: InterstitialAdDelegate): DialogViewProvider = InterstitialAdResult(delegate)
    }
}
