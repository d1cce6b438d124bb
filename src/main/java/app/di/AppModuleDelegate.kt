package app.di

import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.build.AppEnvironment
import cashback.CashbackPresenter
import coupons.CouponsPresenter
import app.datasync.DataSyncManager
import app.datasync.DataSyncQueue
import app.endpoints.EndpointsRepository
import app.eats.EatsDependencies
import app.healthcheck.HealthCheckFacade
import app.http.CachedFetcher
import app.imagecache.MemoryTrimNotifier
import app.localpush.LocalPushHandler
import app.location.LocationFacade
import app.location.LocationTracker
import app.location2.LocationWebAppBridge
import app.map.MapPresenter
import app.metrics.Chronograph
import app.metrics.PerfListener
import app.metrics.StartupListener
import app.metrics3.TrackerFactory
import app.mosaic2.MosaicPresenterFactory
import app.navigation.OnboardingRouter
import app.payment2.PaymentRequestController
import app.picasso.PicassoProvider
import app.receipts.ReceiptSender
import app.recycler.PresenterExecutors
import app.retailers.RetailersPresenter
import app.session.SessionObservable
import app.stories.SlideImageLoader
import app.welrora.WelroraHttpDelegate
import app.update2.VersionUpdateManager
import app.userx.UserXFacade
import app.auth2.AuthStateProvider
import com.zennolix.android.data.Prefs
import com.zennolix.android.metrics.AppVisibilityMetricsDelegate
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.AuthRedirectPresenter
import com.zennolix.android.model.BackgroundWorkManager
import com.zennolix.android.model.CatalogBadgeRepository
import com.zennolix.android.model.CitiesPresenter
import com.zennolix.android.model.ClidsLoader
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.DebugIntentHandler
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.ChromeCustomTabsFacade
import com.zennolix.android.model.LocationPresenter
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.ReceiptInputModel
import com.zennolix.android.model.ShoppingListStore
import com.zennolix.android.model.StoriesPresenter
import com.zennolix.android.model.TelemetrySender
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.calibrator.CalibratorConfigsLoaderFactory
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.model.splashscreen.LaunchDelegate
import com.zennolix.android.model.webapp.FacadeFactory
import com.zennolix.android.model.webapp.FavoriteStoresService
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.model.webapp.WebAppTabBadges
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.DialogStateHelper
import com.zennolix.android.ui.common.PermissionRequestController
import com.zennolix.android.ui.common.dev.DevMenu
import com.zennolix.android.ui.dialogs.DialogQueue
import com.zennolix.android.ui.main.MainSessionTracker
import com.squareup.moshi.Moshi
import navigation.Router
import navigation.TabStackHolder
import webstorage.JsonSerializer
import webstorage.WebStorage2

/**
 * Exposes AppComponent2 as AppComponent3. Almost every member forwards straight to appComponent
 * and keeps no state, so each value is created, cached and shared exactly as appComponent decides.
 * The only exception is appConfigs(), which does one extra step first. To add a member, add it to
 * AppComponent2 and forward it the same way.
 */
class AppModuleDelegate(private val appComponent: AppComponent2) : AppComponent3 {
    /**
     * The hashCode call only forces webAppUrls() to be evaluated, and its result is thrown away.
     * If the call is removed or moved after the read, the ordering the configs rely on is lost.
     */
    override fun appConfigs(): Configs {
        // webAppUrls is touched before the configs are read
        appComponent.webAppUrls().hashCode()
        return appComponent.appConfigs()
    }

    override fun moshi(): Moshi = appComponent.moshi()

    override fun deviceInfo(): LocationPresenter = appComponent.deviceInfo()

    override fun clockSource(): MemoryTrimNotifier = appComponent.clockSource()

    override fun webAppEngine(): WebAppTabBadges = appComponent.webAppEngine()

    override fun webAppEngineInfo(): CitiesPresenter = appComponent.webAppEngineInfo()

    override fun passportAuth(): PassportApiFacade = appComponent.passportAuth()

    override fun userSession(): AuthRedirectPresenter = appComponent.userSession()

    override fun launchDelegate(): LaunchDelegate = appComponent.launchDelegate()

    override fun deepLinkHandler(): StartupListener = appComponent.deepLinkHandler()

    override fun activityProvider(): MainActivityProvider = appComponent.activityProvider()

    override fun devMenu(): DevMenu = appComponent.devMenu()

    override fun pushManager(): PicassoProvider = appComponent.pushManager()

    override fun cartManager(): LocationWebAppBridge = appComponent.cartManager()

    override fun locationProvider(): HealthCheckFacade = appComponent.locationProvider()

    override fun backgroundWorkManager(): BackgroundWorkManager = appComponent.backgroundWorkManager()

    override fun cartStore(): DataSyncManager = appComponent.cartStore()

    override fun debugIntentHandler(): DebugIntentHandler = appComponent.debugIntentHandler()

    override fun shoppingListStore(): ShoppingListStore = appComponent.shoppingListStore()

    override fun offersProvider(): UserXFacade = appComponent.offersProvider()

    override fun searchHistory(): LocationTracker = appComponent.searchHistory()

    override fun recipesProvider(): SessionObservable = appComponent.recipesProvider()

    override fun favoritesStore(): ReceiptSender = appComponent.favoritesStore()

    override fun cartSync(): DataSyncQueue = appComponent.cartSync()

    override fun uiNavigator(): DialogStateHelper = appComponent.uiNavigator()

    override fun lifecycleCallbacks(): AppPermission.PermissionStore = appComponent.lifecycleCallbacks()

    override fun timeProvider(): DateUtils2 = appComponent.timeProvider()

    override fun featureFlags(): AuthPresenter = appComponent.featureFlags()

    override fun remoteConfig(): OnboardingRouter = appComponent.remoteConfig()

    override fun cacheManager(): WelroraHttpDelegate = appComponent.cacheManager()

    override fun mainScreenNavigator(): MainSessionTracker = appComponent.mainScreenNavigator()

    override fun dialogsHost(): DialogQueue = appComponent.dialogsHost()

    override fun imageLoader(): LocationFacade = appComponent.imageLoader()

    override fun appVisibilityMetrics(): AppVisibilityMetricsDelegate = appComponent.appVisibilityMetrics()

    override fun calibrator(): CalibratorConfigsLoaderFactory = appComponent.calibrator()

    override fun geoModule(): GeoModule = appComponent.geoModule()

    override fun sharedDataStore(): AppDependencies = appComponent.sharedDataStore()

    override fun settingsModule(): AppRepositories = appComponent.settingsModule()

    override fun sessionMetrics(): ErrorReporting = appComponent.sessionMetrics()

    override fun webAppSessionStore(): FavoriteStoresService = appComponent.webAppSessionStore()

    /**
     * The getter reads through on every access and caches nothing, so it always matches
     * appComponent's current value.
     */
    override val paymentCoordinator: PaymentRequestController
        get() = appComponent.paymentCoordinator
    /**
     * Reads through on every access, so this is always the same prefs object appComponent
     * currently holds.
     */
    override val prefs: Prefs
        get() = appComponent.prefs

    override fun userStore(): NavigationFeature = appComponent.userStore()

    override fun syncScheduler(): MapPresenter = appComponent.syncScheduler()

    override fun imageCache(): LocalPushHandler = appComponent.imageCache()

    override fun webAppLoader(): WebAppEventBus = appComponent.webAppLoader()

    override fun toolbarController(): PermissionRequestController = appComponent.toolbarController()

    override fun analyticsTracker(): CatalogBadgeRepository = appComponent.analyticsTracker()

    override fun pricesProvider(): Router = appComponent.pricesProvider()

    override fun httpClient(): CachedFetcher = appComponent.httpClient()

    override fun catalogLoader(): ReceiptInputModel = appComponent.catalogLoader()

    override fun searchManager(): TrackerFactory = appComponent.searchManager()

    override fun storesProvider(): MosaicPresenterFactory = appComponent.storesProvider()

    override fun rateAppManager(): MainPresenter = appComponent.rateAppManager()

    override fun productRepository(): SlideImageLoader = appComponent.productRepository()

    override fun storageHelper(): EndpointsRepository = appComponent.storageHelper()

    override fun environment(): AppEnvironment = appComponent.environment()

    override fun dateFormatter(): CashbackPresenter = appComponent.dateFormatter()

    override fun shoppingCartStore(): EatsDependencies = appComponent.shoppingCartStore()

    override fun authStore(): ClidsLoader = appComponent.authStore()

    override fun stringProvider(): AuthStateProvider = appComponent.stringProvider()

    override fun locationManager(): TelemetrySender = appComponent.locationManager()

    override fun listsRepository(): TabStackHolder = appComponent.listsRepository()

    override fun metrics(): AnalyticsTracker = appComponent.metrics()

    override fun experiments(): ExperimentsStore = appComponent.experiments()

    override fun fileCache(): StoriesPresenter = appComponent.fileCache()

    override fun networkMonitor(): WebStorage2 = appComponent.networkMonitor()

    override fun networkState(): JsonSerializer = appComponent.networkState()

    override fun urlHandler(): Chronograph = appComponent.urlHandler()

    override fun schedulerProvider(): PresenterExecutors = appComponent.schedulerProvider()

    override fun macrosEngine(): PlaceholderResolver = appComponent.macrosEngine()

    override fun reviewManager(): VersionUpdateManager = appComponent.reviewManager()

    override fun promoStore(): PerfListener = appComponent.promoStore()

    /**
     * This is also the member appConfigs() touches before it reads the configs.
     */
    override fun webAppUrls(): FacadeFactory = appComponent.webAppUrls()

    override fun coreModule(): CoreModule = appComponent.coreModule()

    override fun bottomNav(): CouponsPresenter = appComponent.bottomNav()

    override fun adsSettings(): RetailersPresenter = appComponent.adsSettings()

    override fun customTabs(): ChromeCustomTabsFacade = appComponent.customTabs()
}
