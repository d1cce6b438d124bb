/*
 * Builds BannerAdLoader instances as AdManager, wiring each to the tracker's elapsed clock, the
 * given metrics, the template loader and the configs of the latest delivered component. Each new
 * loader is registered with the UI observer hub and the session lifecycle.
 */
package ads

import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.session.SessionObservable
import ads.banner.BannerTemplateLoader
import com.zennolix.android.ui.common.base.MainUiObserverHub

class AdManagerFactoryImpl(
    moduleLifecycle: ModuleLifecycle,
    private val metrics: AnalyticsTracker,
    private val errorReporter: ErrorReporting,
    private val sessionLifecycle: SessionObservable,
    private val adDivTemplateLoader: BannerTemplateLoader
) : AdManager.AdManagerFactory {

    /**
     * Set only by the component-ready callback, which may also pass null; read afresh on each
     * createManager call.
     */
    private var currentModule: AppComponent3? = null

    init{
        moduleLifecycle.onComponentReady(::updateModule)
    }

    override fun createManager(loaderMetrics: BannerAdMetrics): AdManager {
        // Managers created while no component is held get null calibrator configs.
        return BannerAdLoader(
            time = metrics.elapsedClock,
            metrics = loaderMetrics,
            calibratorConfigs = currentModule?.appConfigs,
            adDivTemplateLoader = adDivTemplateLoader
        ).also {
            MainUiObserverHub.addObserver(it)
            sessionLifecycle.addObserver(it)
        }
    }

    private fun updateModule(component: AppComponent3?) {
        currentModule = component
    }

    override fun createLoaderMetrics(screenName: String): BannerAdMetrics {
        return BannerAdMetrics(metrics = metrics, screenName = screenName, errorReporter = errorReporter)
    }
}
