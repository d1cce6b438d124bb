/*
 * Declares the contract through which app code reaches shared services. Every member is a
 * read-only val, with no methods or setters, so callers can only read; which object each property
 * returns, and when it is built, is left to the implementation.
 * AppComponentFactory.createComponent produces this type, and ModuleLifecycle.onComponentReady
 * passes it to callbacks once it exists. Several property types, such as Moshi, Prefs,
 * CachedFetcher, AnalyticsTracker, MainActivityProvider and PresenterExecutors, are the same types
 * CoreModule takes as constructor inputs. The modules built from them are themselves exposed here
 * as coreModule and geoModule.
 */
package app.di

import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.analytics.MetricsReporter
import app.auth2.AuthStateProvider
import app.build.AppEnvironment
import cashback.CashbackPresenter
import app.datasync.DataSyncManager
import app.datasync.DataSyncQueue
import app.eats.EatsDependencies
import app.endpoints.EndpointsRepository
import app.di.NavigationFeature
import app.healthcheck.HealthCheckFacade
import app.http.CachedFetcher
import app.localpush.LocalPushHandler
import app.location.LocationFacade
import app.location.LocationTracker
import app.location2.LocationWebAppBridge
import app.metrics.Chronograph
import app.metrics.PerfListener
import app.metrics.StartupListener
import app.metrics3.TrackerFactory
import app.mosaic2.MosaicPresenterFactory
import navigation.TabStackHolder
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
import com.zennolix.android.data.Prefs
import com.zennolix.android.metrics.AppVisibilityMetricsDelegate
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.AuthRedirectPresenter
import com.zennolix.android.model.BackgroundWorkManager
import com.zennolix.android.model.ChromeCustomTabsFacade
import com.zennolix.android.model.CitiesPresenter
import com.zennolix.android.model.ClidsLoader
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.LocationPresenter
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.MainPresenter
import app.imagecache.MemoryTrimNotifier
import com.zennolix.android.model.StoriesPresenter
import com.zennolix.android.model.LocationManager2 as TelemetrySender
import com.zennolix.android.model.DebugIntentHandler
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.calibrator.CalibratorConfigsLoaderFactory
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.model.splashscreen.LaunchDelegate
import com.zennolix.android.model.webapp.FacadeFactory
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.model.webapp.WebAppTabBadges
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.DialogStateHelper
import com.zennolix.android.ui.common.PermissionRequestController
import com.zennolix.android.ui.common.dev.DevMenu
import com.zennolix.android.ui.dialogs.DialogQueue
import com.zennolix.android.ui.main.MainSessionTracker
import com.squareup.moshi.Moshi
import webstorage.JsonSerializer
import webstorage.WebStorage2
import coupons.CouponsPresenter
import app.map.MapPresenter
import app.navigation.OnboardingRouter
import com.zennolix.android.model.CatalogBadgeRepository
import com.zennolix.android.model.ReceiptInputModel
import com.zennolix.android.model.MainScreenPresenter
import com.zennolix.android.model.webapp.FavoriteStoresService
import navigation.Router

/**
 * This interface exposes app-wide dependencies as read-only properties, and implementations decide
 * their lifetimes. Several property names do not match their declared types. For example,
 * locationProvider is a HealthCheckFacade, imageCache is a LocalPushHandler and networkMonitor is a
 * WebStorage2. Choose a member by its type, not its name.
 */
interface AppComponent3 {

    /**
     * This is the same Moshi type that CoreModule takes to build its in-app repositories,
     * InAppPushHandler and InAppDialogManager.
     */
    val moshi: Moshi
    val webAppEngineInfo: CitiesPresenter
    val webAppEngine: WebAppTabBadges
    val featureFlags: AuthPresenter
    val activityProvider: MainActivityProvider
    val metrics: AnalyticsTracker
    val adsSettings: RetailersPresenter
    /**
     * ExperimentsStore is an import alias for com.zennolix.android.model.Experiments. CoreModule
     * takes the same type and passes it on to InAppDialogLoader.
     */
    val experiments: ExperimentsStore
    /**
     * CoreModule reads useInAppFromAssets from a Prefs of this type, together with its dev flag,
     * to choose between the asset and network in-app repositories.
     */
    val prefs: Prefs
    val storesProvider: MosaicPresenterFactory
    val imageCache: LocalPushHandler
    /**
     * CoreModule hands a CachedFetcher of this type to RtbJsModule.
     */
    val httpClient: CachedFetcher
    val userSession: AuthRedirectPresenter
    /**
     * In CoreModule, AssetInAppRepository is built from an AppEnvironment of this type, but only
     * in the dev-with-assets case.
     */
    val environment: AppEnvironment
    val locationProvider: HealthCheckFacade
    val passportAuth: PassportApiFacade
    val dateFormatter: CashbackPresenter
    val timeProvider: DateUtils2
    /**
     * PermissionStore is a type nested inside AppPermission, not a top-level class.
     */
    val lifecycleCallbacks: AppPermission.PermissionStore
    val uiNavigator: DialogStateHelper
    val devMenu: DevMenu
    val metricsReporter: MetricsReporter
    val rateAppManager: MainPresenter
    val userStore: NavigationFeature
    val imageLoader: LocationFacade
    val macrosEngine: PlaceholderResolver
    val deviceInfo: LocationPresenter
    val urlHandler: Chronograph
    val stringProvider: AuthStateProvider
    val mainScreenNavigator: MainSessionTracker
    val networkMonitor: WebStorage2
    val calibrator: CalibratorConfigsLoaderFactory
    val networkState: JsonSerializer
    val reviewManager: VersionUpdateManager
    val fileCache: StoriesPresenter
    val productRepository: SlideImageLoader
    val shoppingListStore: MainScreenPresenter
    val webAppUrls: FacadeFactory
    val cartSync: DataSyncQueue
    val cacheManager: WelroraHttpDelegate
    val customTabs: ChromeCustomTabsFacade
    val cartStore: DataSyncManager
    val pushManager: PicassoProvider
    val sharedDataStore: AppDependencies
    val offersProvider: UserXFacade
    val paymentCoordinator: PaymentRequestController
    val shoppingCartStore: EatsDependencies
    val webAppLoader: WebAppEventBus
    val storageHelper: EndpointsRepository
    val recipesProvider: SessionObservable
    val cartManager: LocationWebAppBridge
    val backgroundWorkManager: BackgroundWorkManager
    val debugIntentHandler: DebugIntentHandler
    val searchManager: TrackerFactory
    val syncScheduler: MapPresenter
    val favoritesStore: ReceiptSender
    val toolbarController: PermissionRequestController
    /**
     * CoreModule creates its own DialogQueue and registers it with MainUiObserverHub. Nothing in
     * this interface states whether this property returns that same instance.
     */
    val dialogsHost: DialogQueue
    /**
     * A single GeoModule builds geoCache, geoLocationStore and geoRepository from one
     * CountryProvider instance. All three, when read through this property, therefore share that
     * cache.
     */
    val geoModule: GeoModule
    val bottomNav: CouponsPresenter
    val listsRepository: TabStackHolder
    val appVisibilityMetrics: AppVisibilityMetricsDelegate
    val sessionMetrics: ErrorReporting
    val searchHistory: LocationTracker
    val webAppSessionStore: FavoriteStoresService
    val promoStore: PerfListener
    val appConfigs: Configs
    /**
     * CoreModule passes the backgroundScheduler of this type to InAppDialogLoader as its
     * scheduler.
     */
    val schedulerProvider: PresenterExecutors
    val catalogLoader: ReceiptInputModel
    /**
     * TelemetrySender is an import alias for LocationManager2.
     */
    val locationManager: TelemetrySender
    val deepLinkHandler: StartupListener

    val clockSource: MemoryTrimNotifier
    val remoteConfig: OnboardingRouter
    val analyticsTracker: CatalogBadgeRepository
    val pricesProvider: Router
    val authStore: ClidsLoader
    val settingsModule: AppRepositories
    /**
     * By the time a CoreModule constructor returns, its DialogQueue and RtbJsModule are already
     * registered with MainUiObserverHub and its in-app chain is fully wired.
     */
    val coreModule: CoreModule

    val launchDelegate: LaunchDelegate
}
