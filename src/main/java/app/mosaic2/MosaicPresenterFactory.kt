/*
 * Holds the dependencies shared across screens and builds a new MosaicPresenter on each
 * createPresenter call. Each call makes its own block loader, click handlers, auth launcher, ad
 * metrics and ad manager. Repositories, the promo cache, the screen ad cache and prefs are shared
 * among all presenters it creates.
 */
package app.mosaic2

import ads.AdManager
import ads.ScreenAdCache
import app.analytics.AnalyticsTracker
import app.auth2.AuthLauncher
import app.auth2.LoginPromptGate
import app.build.AppEnvironment
import app.catalog.location.CatalogClickHandler
import app.catalog.location.DeepLinkOpener
import app.endpoints.EndpointsRepository
import app.mosaic.BlockLoader
import app.mosaic.BlockProvider
import app.mosaic.MosaicBlockLoader
import app.mosaic.MosaicPageLoader
import promo.PromoCache
import app.recycler.PresenterExecutors
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.Experiments
import navigation.Router

class MosaicPresenterFactory(
    private val env: AppEnvironment,
    private val prefs: Prefs,
    private val router: Router,
    private val metrics: AnalyticsTracker,
    private val experiments: Experiments,
    private val authPresenter: AuthPresenter,
    private val authViewDelegate: LoginPromptGate,
    private val schedulerProvider: PresenterExecutors,
    // loaders
    private val repository: MosaicPageLoader,
    private val blocksUseCase: MosaicBlockLoader,
    private val nativeRepository: BlockProvider,
    private val endpointsRepository: EndpointsRepository,
    private val adsLoaderFactory: AdManager.AdManagerFactory,
    private val adRepository: PromoCache,
    private val adLoadDelegate: ScreenAdCache,
) {
    /**
     * screenName tags the auth launcher and the ad metrics. promoScreen selects ad placement, and
     * Promo.Screen.unknown turns it off.
     */
    fun createPresenter(screenName: String, promoScreen: Promo.Screen): MosaicPresenter {
        // Runs on the background scheduler and is passed as the presenter's divRepository.
        val confetti = BlockLoader(schedulerProvider.backgroundScheduler, blocksUseCase)
        val catalogClickDelegate = CatalogClickHandler()
        val compilationClickDelegate = DeepLinkOpener()

        val authViewPresenterDelegate = AuthLauncher(router, screenName, authPresenter, authViewDelegate)
        // The metrics are created first because the manager is built with them. The same instance
        // goes to the presenter, so load and bind failures report under one screen name.
        val adsLoaderMetrics = adsLoaderFactory.createLoaderMetrics(screenName)
        val adsLoader = adsLoaderFactory.createManager(adsLoaderMetrics)

        // Arguments are positional and must follow the constructor order. The presenter scheduler
        // drives the query processing.
        return MosaicPresenter(
            schedulerProvider.presenterScheduler,
            adsLoader,
            promoScreen,
            adRepository,
            env,
            prefs,
            metrics,
            experiments,
            repository,
            confetti,
            nativeRepository,
            endpointsRepository,
            catalogClickDelegate,
            compilationClickDelegate,
            authViewPresenterDelegate,
            adLoadDelegate,
            adsLoaderMetrics
        )
    }
}
