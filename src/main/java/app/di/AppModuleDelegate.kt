/*
 * Implements AppComponent3 by forwarding each property to the matching accessor of the wrapped
 * AppComponent2, with no state or caching of its own, so every read calls into appComponent and
 * returns whatever that call yields. The only getter with an extra step is appConfigs, which calls
 * webAppUrls() first. AppModuleFactory creates one instance, reads its metrics once, then hands it
 * to ModuleHolder.attachModule, after which blocks queued through onComponentReady receive it.
 * Property names do not follow their declared types, so look a binding up by its type, not by its
 * name.
 */
package app.di

import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.analytics.MetricsReporter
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
import com.zennolix.android.model.MainScreenPresenter
import com.zennolix.android.model.StoriesPresenter
import com.zennolix.android.model.LocationManager2 as TelemetrySender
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
 * appComponent is the only collaborator, and these getters just relay it, so changing what a
 * property returns means changing the AppComponent2 accessor.
 */
class AppModuleDelegate(private val appComponent: AppComponent2) : AppComponent3 {
    override val appConfigs: Configs get() {
        // webAppUrls is touched before the configs are read
        appComponent.webAppUrls().hashCode()
        // The hashCode value is discarded; only the call to webAppUrls() matters. It happens on
        // every read, not just the first, so each read of appConfigs makes two component calls in
        // this order.
        return appComponent.appConfigs()
    }

    override val moshi: Moshi get() = appComponent.moshi()

    /**
     * Each getter from here on is a single pass-through, so adding a property to AppComponent3
     * means adding one line here that calls the matching AppComponent2 accessor.
     */
    override val deviceInfo: LocationPresenter get() = appComponent.deviceInfo()

    override val clockSource: MemoryTrimNotifier get() = appComponent.clockSource()

    override val webAppEngine: WebAppTabBadges get() = appComponent.webAppEngine()

    override val webAppEngineInfo: CitiesPresenter get() = appComponent.webAppEngineInfo()

    override val passportAuth: PassportApiFacade get() = appComponent.passportAuth()

    override val userSession: AuthRedirectPresenter get() = appComponent.userSession()

    override val launchDelegate: LaunchDelegate get() = appComponent.launchDelegate()

    override val deepLinkHandler: StartupListener get() = appComponent.deepLinkHandler()

    override val activityProvider: MainActivityProvider get() = appComponent.activityProvider()

    override val devMenu: DevMenu get() = appComponent.devMenu()

    override val metricsReporter: MetricsReporter get() = appComponent.metricsReporter()

    override val pushManager: PicassoProvider get() = appComponent.pushManager()

    override val cartManager: LocationWebAppBridge get() = appComponent.cartManager()

    override val locationProvider: HealthCheckFacade get() = appComponent.locationProvider()

    override val backgroundWorkManager: BackgroundWorkManager get() = appComponent.backgroundWorkManager()

    override val cartStore: DataSyncManager get() = appComponent.cartStore()

    override val debugIntentHandler: DebugIntentHandler get() = appComponent.debugIntentHandler()

    override val shoppingListStore: MainScreenPresenter get() = appComponent.shoppingListStore()

    override val offersProvider: UserXFacade get() = appComponent.offersProvider()

    override val searchHistory: LocationTracker get() = appComponent.searchHistory()

    override val recipesProvider: SessionObservable get() = appComponent.recipesProvider()

    /**
     * WebAppReadyCheck asks this same favoritesStore() binding, a ReceiptSender, whether it is
     * enabled and not busy.
     */
    override val favoritesStore: ReceiptSender get() = appComponent.favoritesStore()

    override val cartSync: DataSyncQueue get() = appComponent.cartSync()

    override val uiNavigator: DialogStateHelper get() = appComponent.uiNavigator()

    override val lifecycleCallbacks: AppPermission.PermissionStore get() = appComponent.lifecycleCallbacks()

    override val timeProvider: DateUtils2 get() = appComponent.timeProvider()

    /**
     * ActivityResultRouter sends activity results to handleActivityResult on this same
     * featureFlags() object, an AuthPresenter.
     */
    override val featureFlags: AuthPresenter get() = appComponent.featureFlags()

    override val remoteConfig: OnboardingRouter get() = appComponent.remoteConfig()

    override val cacheManager: WelroraHttpDelegate get() = appComponent.cacheManager()

    override val mainScreenNavigator: MainSessionTracker get() = appComponent.mainScreenNavigator()

    override val dialogsHost: DialogQueue get() = appComponent.dialogsHost()

    override val imageLoader: LocationFacade get() = appComponent.imageLoader()

    override val appVisibilityMetrics: AppVisibilityMetricsDelegate get() = appComponent.appVisibilityMetrics()

    override val calibrator: CalibratorConfigsLoaderFactory get() = appComponent.calibrator()

    override val geoModule: GeoModule get() = appComponent.geoModule()

    override val sharedDataStore: AppDependencies get() = appComponent.sharedDataStore()

    override val settingsModule: AppRepositories get() = appComponent.settingsModule()

    override val sessionMetrics: ErrorReporting get() = appComponent.sessionMetrics()

    override val webAppSessionStore: FavoriteStoresService get() = appComponent.webAppSessionStore()

    /**
     * paymentCoordinator and prefs read Kotlin properties of appComponent, not accessor functions
     * like the other getters. PrefsProvider and MainViewModelFactory read the same prefs property.
     */
    override val paymentCoordinator: PaymentRequestController
        get() = appComponent.paymentCoordinator
    override val prefs: Prefs
        get() = appComponent.prefs

    /**
     * Obtaining this NavigationFeature does not by itself build its StackRouter. That happens on
     * the first read of navigator or on a dev createRouterView call.
     */
    override val userStore: NavigationFeature get() = appComponent.userStore()

    override val syncScheduler: MapPresenter get() = appComponent.syncScheduler()

    override val imageCache: LocalPushHandler get() = appComponent.imageCache()

    override val webAppLoader: WebAppEventBus get() = appComponent.webAppLoader()

    override val toolbarController: PermissionRequestController get() = appComponent.toolbarController()

    override val analyticsTracker: CatalogBadgeRepository get() = appComponent.analyticsTracker()

    override val pricesProvider: Router get() = appComponent.pricesProvider()

    override val httpClient: CachedFetcher get() = appComponent.httpClient()

    override val catalogLoader: ReceiptInputModel get() = appComponent.catalogLoader()

    override val searchManager: TrackerFactory get() = appComponent.searchManager()

    override val storesProvider: MosaicPresenterFactory get() = appComponent.storesProvider()

    /**
     * AppModelProvider reads the same rateAppManager() binding, so both hand out this
     * MainPresenter.
     */
    override val rateAppManager: MainPresenter get() = appComponent.rateAppManager()

    override val productRepository: SlideImageLoader get() = appComponent.productRepository()

    override val storageHelper: EndpointsRepository get() = appComponent.storageHelper()

    /**
     * environment, timeProvider, prefs, moshi, metrics, httpClient, activityProvider, experiments
     * and schedulerProvider come from the same AppComponent2 accessors that MainViewModelFactory
     * feeds into CoreModule.
     */
    override val environment: AppEnvironment get() = appComponent.environment()

    override val dateFormatter: CashbackPresenter get() = appComponent.dateFormatter()

    override val shoppingCartStore: EatsDependencies get() = appComponent.shoppingCartStore()

    override val authStore: ClidsLoader get() = appComponent.authStore()

    override val stringProvider: AuthStateProvider get() = appComponent.stringProvider()

    /**
     * TelemetrySender is an import alias of com.zennolix.android.model.LocationManager2.
     * ExperimentsStore below aliases Experiments in the same way.
     */
    override val locationManager: TelemetrySender get() = appComponent.locationManager()

    override val listsRepository: TabStackHolder get() = appComponent.listsRepository()

    /**
     * AppModuleFactory reads metrics once before attachModule, so this is the first getter called
     * on a new delegate.
     */
    override val metrics: AnalyticsTracker get() = appComponent.metrics()

    override val experiments: ExperimentsStore get() = appComponent.experiments()

    override val fileCache: StoriesPresenter get() = appComponent.fileCache()

    override val networkMonitor: WebStorage2 get() = appComponent.networkMonitor()

    override val networkState: JsonSerializer get() = appComponent.networkState()

    override val urlHandler: Chronograph get() = appComponent.urlHandler()

    override val schedulerProvider: PresenterExecutors get() = appComponent.schedulerProvider()

    override val macrosEngine: PlaceholderResolver get() = appComponent.macrosEngine()

    override val reviewManager: VersionUpdateManager get() = appComponent.reviewManager()

    override val promoStore: PerfListener get() = appComponent.promoStore()

    /**
     * appConfigs also calls this binding before it reads the configs.
     */
    override val webAppUrls: FacadeFactory get() = appComponent.webAppUrls()

    override val coreModule: CoreModule get() = appComponent.coreModule()

    override val bottomNav: CouponsPresenter get() = appComponent.bottomNav()

    override val adsSettings: RetailersPresenter get() = appComponent.adsSettings()

    override val customTabs: ChromeCustomTabsFacade get() = appComponent.customTabs()
}
