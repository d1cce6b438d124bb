package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import app.analytics.AnalyticsTracker
import app.analytics.EpochClock
import app.analytics.MetricsReporterImpl
import app.analytics.PreloadInfoProvider
import app.api.AbtApiClient
import app.api.GeoPickerApiClient
import app.api.SearchApiClient
import app.api.SusaninApiService
import app.api.UsrApiService
import app.data.WorkInfoStore
import app.datasync.DataSyncManager
import app.datasync.DataSyncQueue
import app.datasync.DatabaseNames
import app.endpoints.EndpointsDiffStorage
import app.endpoints.EndpointsRepository
import app.endpoints.EndpointsRepository2
import app.endpoints.EndpointsRepositoryImpl
import app.endpoints2.EndpointCache
import app.endpoints2.VitalEndpointsLoader
import app.events.QuickFeedbackController
import app.http.CachedFetcher
import app.http.CachedFetcherFactory
import app.localpush.LocalPushHandler
import app.localpush.LocalPushScheduler
import app.location.LocationTracker
import com.zennolix.android.ui.main.LocationTracker as CityChangeTracker
import app.location2.LocationWebAppBridge
import app.metrics.Chronograph
import app.metrics.RequestTagger
import app.metrics.TimingListenerFactory
import app.picasso.DefaultPicassoProvider
import app.picasso.PicassoProvider
import app.session2.AuthSession
import app.session2.LaunchState
import com.zennolix.android.model.auth.passport.PassportMigrationManager
import com.zennolix.protobuf.usr.v1.AuthCredentials
import app.stories.SlideImageLoader
import app.util.ActivityLifecycleAdapter
import app.cart2.DbFavoriteSource
import com.zennolix.android.data.migration.room.content.*
import com.zennolix.android.data.migration.room.misc.*
import com.zennolix.android.data.migration.room.usr.*
import app.util.CrashLogger
import com.yandex.passport.api.Passport
import com.zennolix.android.AndroidLocation
import com.zennolix.android.metrics.AppVisibilityMetricsDelegate
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.AbtKeyResolver
import com.zennolix.android.model.BackgroundWorkManager
import com.zennolix.android.model.ChromeCustomTabsFacade
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.TrackingKits
import com.zennolix.android.model.auth.passport.LoginPropertiesFactory
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.auth.passport.PassportAuthService
import com.zennolix.android.model.auth.passport.PassportUidHelper
import com.zennolix.android.model.geo.LocatorImpl
import com.zennolix.android.model.splashscreen.LaunchDelegate
import com.zennolix.android.ui.common.PermissionRequestController
import experiments.dev.OverridingExperimentRepository
import io.reactivex.subjects.BehaviorSubject
import navigation.TabStackHolder
import network.api.ServiceFactory
import app.auth2.AuthStateProvider
import app.datasync.create as createDataSyncClient
import okhttp3.ConnectionPool
import app.location.LocationFacade
import app.util.PersistentCache
import com.zennolix.android.data.room.RoomLocationRepository
import webstorage.WebStorage2
import java.io.File
import com.zennolix.android.data.room.RetailerContentRepository
import com.zennolix.android.model.CatalogBadgeRepository
import com.zennolix.android.model.RetailerIndexCache
import app.eats.EatsDependencies
import app.payment2.PaymentRequestController
import app.payment2.YandexPaymentHandlerFactory
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.zennolix.android.model.MainThreadRunner as MainThreadExecutor
import app.data.PermissionStore
import app.metrics3.ChronographPixelTracker
import app.metrics3.PageMilestoneTracker
import app.metrics3.TrackerFactory
import com.zennolix.android.ui.common.AppPermission
import app.location.CitySelectionController
import app.location2.LocationLocator
import app.location2.LocationSourceFactory
import app.navigation.DeepLinkRouter
import app.session.SessionManager
import app.session.SystemStateReporter
import app.session.SessionObservable
import app.userx.UserXFacade
import app.userx.UserXFacadeFactory
import app.webview2.WebViewEngineFactory
import app.api.AdsApiClient
import app.webview.WebBridge
import com.zennolix.android.model.api.AdsApi
import com.zennolix.android.model.webapp.WarmupSessionFactory
import com.zennolix.android.model.webapp.WebAppSessionSource
import com.zennolix.android.model.CitiesPresenter
import com.zennolix.android.model.LocationPresenter
import com.zennolix.android.model.NavigationConfigMapper
import com.zennolix.android.model.ResourcesProvider
import com.zennolix.android.model.calibrator.CalibratorConfigsLoaderFactory
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.WebAppResourceManager
import app.jalbenex.JalbeNexConfigs
import app.jalbenex.LayoutStore
import com.zennolix.android.model.suggestions.CitySuggestionsUseCase
import com.zennolix.android.model.webapp.CityChangeSignal
import com.zennolix.android.model.webapp.WebAppSessionStore
import prefetch.PrefetchManager
import androidx.room.Room
import app.prilanix.SharedPrefsDevParamStore
import app.db.favorites.AppDatabaseOpener
import app.db.favorites.addMigrationCallback
import com.zennolix.android.data.migration.room.split.*
import com.zennolix.android.data.room.ContentDatabase
import com.zennolix.android.data.room.DefaultOnCorruptionHandler
import com.zennolix.android.data.room.MiscDatabase
import com.zennolix.android.data.room.UsrDatabase
import com.zennolix.android.data.room.setDatabaseCorruptionHandler
import app.analytics.ErrorReporter
import app.analytics.ErrorReporting
import app.build.AppEnvironment
import app.build.PrefsAppEnvironment
import app.analytics.EventStream
import app.data.AppPreferences
import app.network2.DefaultNetworkStateProvider
import app.update2.VersionUpdateManager
import com.zennolix.android.model.ClidsLoader
import com.zennolix.android.model.net.ConnectivityErrorInterceptor
import data.files.LocalDataStore
import experiments.dev.ExperimentOverrides
import navigation.Router
import app.build.AppFlags
import app.imagecache.MemoryTrimNotifier
import app.metrics.CompositeChronograph
import app.metrics.StartupListener
import app.metrics.StartupMilestones
import app.recycler.DefaultPresenterExecutors
import app.recycler.PresenterExecutors
import app.util.ProtoFileUtils
import com.squareup.moshi.Moshi
import com.zennolix.android.data.Prefs
import app.datasync.SyncEnvironment
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.DebugIntentHandler
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.devconfig.DevConfig
import com.zennolix.android.model.macros.DelegatingPlaceholderResolver
import com.zennolix.android.model.macros.MacroResolver
import app.location2.ChercherAreaRepository
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.ui.common.DialogStateHelper
import com.zennolix.android.ui.common.dev.DevMenu
import com.zennolix.android.ui.dialogs.DialogQueue
import app.welrora.WelroraHttpDelegate
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import com.zennolix.android.model.MockInterceptor
import com.zennolix.android.model.calibrator.QueriesParamsInterceptor
import experiments.interceptor.ExperimentsHeaderInterceptor
import webstorage.JsonSerializer
import app.healthcheck.HealthCheckFacade
import app.healthcheck.WebAppHealthCheck
import com.zennolix.android.model.LocationManager2
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.zennolix.android.util.okhttp3.PersistentCookieStorageImpl
import network.api.UserAgentProvider
import network.api.WebViewUserAgentProvider
import app.metrics.PerfListener
import com.zennolix.android.model.ReceiptInputModel
import com.zennolix.android.model.perf.RumReporterFacadeImpl
import app.api.ContentApiClient
import app.api.ShareobApiClient
import app.data.SearchOfferLoader
import com.zennolix.android.model.CartSegmentChecker
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.AuthRedirectPresenter
import com.zennolix.android.model.SessionTimeoutGate
import com.zennolix.android.ui.main.MainSessionTracker
import app.auth2.LoginPromptGate
import app.location.DefaultLocationMigrator
import app.location2.DefaultLocationProvider
import app.util.CashbackShortcutManager
import app.util.DynamicShortcuts
import app.util.LocaleTracker
import app.catalog.location.LocationEvent
import com.zennolix.android.model.entity.Retailer
import experiments.interceptor.MainScreenRefreshTrigger
import io.reactivex.subjects.PublishSubject
import launch.LaunchHelper
import navigation.TabImagePreloader
import utm.UtmSession
import app.stories2.RoomStoryRepository
import java.util.concurrent.TimeUnit
import ads.AdManagerFactoryImpl
import ads.ScreenAdCache
import ads.banner.BannerTemplateLoader
import app.api.CbApiClient
import app.api.MosaicApiClient
import app.api.SuggestApiService
import app.catalog.location.LocationInfoLoader
import app.catalog.location.LocationInfoMetricsReporter
import app.data.AnalyticsRegistry
import app.data.BadgeRepository
import app.favorites.FavoriteSyncController
import app.favorites.FavoritesManager
import app.favorites.FavoritesSync
import app.home.mosaic.AppBarMosaicProvider
import app.home.mosaic.AuthorizationRequestProvider
import app.home.mosaic.MosaicProviderImpl
import app.home.mosaic.SegmentCarouselProvider
import app.home.mosaic.StoriesMosaicProvider
import app.location2.CatalogsLoader
import app.map.MapInteractor
import app.map.MapPresenter
import app.mosaic.BlockLoader
import app.mosaic.MosaicBlockLoader
import app.mosaic.MosaicPageLoader
import app.mosaic.NativeMosaicRepository
import app.mosaic2.MosaicPresenterFactory
import app.navigation.DefaultScreenFactory
import app.navigation.NoOpExperimentsChecker
import app.navigation.OnboardingRouter
import app.navigation.OnboardingStoriesSource
import app.pool.WebAppPoolManager
import app.receipts.ReceiptSender
import app.receipts.ReceiptSenderImpl
import app.receipts.RouterSendResultDelegate
import app.retailers.RetailersPresenter
import app.stories.StoriesApi
import app.stories.StoriesInteractor
import app.stories.StoriesLoader
import app.stories.StoryLoader
import app.suggest.SuggestRepository
import app.update.AppUpdateManager
import app.update.AppUpdaterFactory
import app.update.ProcessStateReader
import cashback.CampaignsLoader
import cashback.CashbackBadgeInteractor
import cashback.CashbackPresenter
import check.store.PrefsCheckStore
import com.zennolix.android.model.MainScreenPresenter
import com.zennolix.android.model.NetworkLoader
import com.zennolix.android.model.PromoImagePreloader
import com.zennolix.android.model.SearchBarProvider
import com.zennolix.android.model.StoriesPresenter
import com.zennolix.android.model.calibrator.ConfigsPreloader
import com.zennolix.android.model.webapp.FacadeFactory
import com.zennolix.android.model.webapp.FavoriteStoresService
import com.zennolix.android.model.webapp.TabBadgeCounter
import com.zennolix.android.model.webapp.WebAppTabBadges
import coupons.BadgeInteractor
import coupons.CouponsLoader
import coupons.CouponsPresenter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import promo.PromoCache
import promo.PromoCacheImpl
import app.prilanix.PrilaNixStore
import app.auth2.WebAuthTokenProvider
import app.metrics3.BatchingTimingCollector
import app.metrics3.SampleStorage
import com.zennolix.android.model.EnvironmentInfoProvider
import com.zennolix.android.model.webapp.ActivityStateProvider
import com.zennolix.android.model.webapp.ConfigJsonProvider
import com.zennolix.android.model.webapp.DefaultWebAppHandlerFactory
import com.zennolix.android.model.webapp.WebAppRuntime

/**
 * The app's dependency graph. Each provider builds its value once, on first use; AppModuleDelegate
 * exposes them as AppComponent3. Parts that need the finished facade register with moduleHolder.
 */
class AppComponent2(
    private val config: DevConfig?,
    private val moduleHolder: ModuleHolder,
    private val appContext: Context
) {
    private val isDev: Boolean = AppFlags.IS_DEV || config?.isDebugMode() == true

    private val moshi by lazy { ProtoFileUtils.moshi }
    private val time by lazy { DateUtils2() }
    private val errorReporter: ErrorReporting = ErrorReporter
    private val executors by lazy { DefaultPresenterExecutors() }
    private val placeholderResolver: DelegatingPlaceholderResolver by lazy {
        // The macro resolver reads much of the graph, so it becomes the delegate once the component is ready.
        DelegatingPlaceholderResolver().also { resolver -> moduleHolder.onComponentReady { resolver.setDelegate(macroResolver) } }
    }
    private val macroResolver: MacroResolver by lazy {
        MacroResolver(
            moduleHolder, environment, prefs, launchState, authSession, experiments, locationFacade, sessionManager,
            webAppSessionSource, chercherAreaRepository, WebAuthTokenProvider(prefs), localeTracker, lazy { geoModule }
        )
    }
    private val chercherAreaRepository: ChercherAreaRepository by lazy {
        ChercherAreaRepository(
            moduleHolder, locationEventSubject, launchState.getSplashStateObservable(), locationFacade, executors, endpointsRepository
        )
    }
    private val activityProvider by lazy { MainActivityProvider(errorReporter) }
    private val memoryTrimNotifier by lazy { MemoryTrimNotifier() }
    private val dialogQueue by lazy { DialogQueue().also { MainUiObserverHub.addObserver(it) } }
    private val dialogStateHelper by lazy { DialogStateHelper() }
    private val devParamStore by lazy { SharedPrefsDevParamStore(appContext) }
    private val devMenu by lazy { DevMenu().apply { sdkHost = devParamStore; fileCache = shopRepository } }
    private val jsonSerializer by lazy { JsonSerializer(moshi) }
    private val webAppEventBus by lazy { WebAppEventBus(moshi) }
    private val debugIntentHandler by lazy { DebugIntentHandler(moshi) }
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ExperimentsHeaderInterceptor(experiments))
            .addInterceptor(QueriesParamsInterceptor(endpointsRepository) { configs.getSettings()?.chercherUserSegmentsQueryParams.orEmpty() })
            .addInterceptor(connectivityErrorInterceptor)
            // the session's auth (AuthSession.saveAuth keeps the Authorization the backend answered), as the cache's
            // Vary on Authorization (AuthHeaderPolicy) expects requests to carry it; only to the endpoints' own servers
            .addInterceptor { chain ->
                val request = chain.request()
                val auth = prefs.zennolixAuth
                val own = endpointsRepository.currentEnvironment.urls.values.any { it.toHttpUrlOrNull()?.resolve("/") == request.url.resolve("/") }
                chain.proceed(if (auth.isEmpty() || !own || request.header("Authorization") != null) request else request.newBuilder().header("Authorization", auth).build())
            }
            .apply { if (isDev) addInterceptor(MockInterceptor(prefs, endpointsRepository)) }
            .build()
    }
    private val welroraHttpDelegate by lazy { WelroraHttpDelegate(okHttpClient) }
    private val chronograph by lazy { CompositeChronograph(emptyArray()) }
    private val startupMilestones by lazy { StartupMilestones(chronograph) }

    val prefs: Prefs by lazy { Prefs(appContext, SyncEnvironment.PROD, isDev) }
    private val appPreferences by lazy { AppPreferences(appContext) }
    private val localDataStore by lazy { LocalDataStore(appContext.filesDir, appContext.cacheDir) }
    private val connectivityErrorInterceptor by lazy { ConnectivityErrorInterceptor().also { MainUiObserverHub.addObserver(it) } }
    private val networkStateProvider by lazy {
        DefaultNetworkStateProvider(appContext, ErrorReporter, moduleHolder, connectivityErrorInterceptor).also { MainUiObserverHub.addObserver(it) }
    }
    private val environment: AppEnvironment by lazy { PrefsAppEnvironment(appContext, networkStateProvider, prefs) }
    private val navigationFeature by lazy {
        NavigationFeature(isDev, prefs, eventStream, moshi, experimentOverrides)
    }
    private val versionUpdateManager by lazy { VersionUpdateManager(prefs, environment, pricesProvider(), time) }
    private val clidsLoader by lazy { ClidsLoader(executors.presenterScheduler, placeholderResolver) }
    private val eventStream by lazy { EventStream() }
    private val quickFeedbackController by lazy { QuickFeedbackController().also { MainUiObserverHub.addObserver(it) } }
    private val experimentOverrides by lazy { ExperimentOverrides(appPreferences, localDataStore) }
    private val launchState by lazy { LaunchState() }
    private val locationSubject by lazy { BehaviorSubject.create<AndroidLocation>() }
    private val tokensSubject by lazy { BehaviorSubject.create<AuthPresenter.Tokens>() }
    private val connectionPool by lazy { ConnectionPool() }
    private val elapsedClock by lazy {
        SystemClock.elapsedRealtime().let { elapsed -> EpochClock(time.nowMillis() - elapsed, SystemClock::elapsedRealtime) }
    }

    private val passportUidHelper by lazy { PassportUidHelper(prefs.passportContext) }
    private val passportApiFacade: PassportApiFacade by lazy {
        PassportAuthService(
            prefs.passportContext, appContext, Passport.createPassportApi(appContext), prefs, ErrorReporter,
            activityProvider, passportUidHelper, LoginPropertiesFactory(), ActivityResultRouter(this)
        )
    }
    private val trackingKits by lazy {
        TrackingKits.create(
            moduleHolder, appContext, PreloadInfoProvider(), AppFlags.isDebug, isDev, environment, time,
            okHttpClient, moshi, prefs, tokensSubject, locationFacade.getLocatedCityChanges(), locationSubject,
            passportUidHelper, passportApiFacade, launchState, eventStream, quickFeedbackController, errorReporter
        )
    }
    private val analytics by lazy {
        AnalyticsTracker(trackingKits.allKits, elapsedClock).let { config?.applyMetrics(it) ?: it }
    }
    private val authSession by lazy { AuthSession(trackingKits, prefs, analytics, time, tokensSubject) }
    private val authPresenter by lazy {
        AuthPresenter(authSession, trackingKits, passportApiFacade, usrApi, analytics, executors.presenterScheduler)
    }
    private val authStateProvider: AuthStateProvider by lazy {
        config?.wrapAuthorizationState(authPresenter, executors.presenterScheduler) ?: authPresenter
    }

    private val endpointsDiffStorage by lazy { EndpointsDiffStorage(appPreferences) }
    private val vitalEndpointsLoader by lazy {
        VitalEndpointsLoader(environment, moshi, connectionPool, cachedFetcherFactory)
    }
    private val endpointCache by lazy {
        EndpointCache(prefs, EndpointsRepository2(appPreferences, endpointsDiffStorage), prefs.passportContext, vitalEndpointsLoader)
    }
    private val endpointsRepository: EndpointsRepository by lazy {
        EndpointsRepositoryImpl(prefs, prefs.passportContext, endpointsDiffStorage, endpointCache)
            .let { config?.applyEndpointsRepository(it) ?: it }
    }
    private val requestTagger by lazy { RequestTagger(moduleHolder) }
    private val cachedFetcherFactory by lazy { CachedFetcherFactory(environment, time, placeholderResolver, requestTagger) }
    private val cachedFetcher by lazy {
        cachedFetcherFactory.createFileCachedFetcher(okHttpClient, File(appContext.cacheDir, "http"))
    }
    private val serviceFactory by lazy { ServiceFactory(moshi, okHttpClient, cachedFetcher) }
    private val usrApi by lazy { UsrApiService(serviceFactory, endpointsRepository, endpointCache) }
    private val abtApi by lazy { AbtApiClient(serviceFactory, endpointsRepository, endpointCache) }
    private val susaninApi by lazy { SusaninApiService(serviceFactory, endpointsRepository) }
    private val geoPickerApi by lazy { GeoPickerApiClient(serviceFactory, endpointsRepository) }
    private val searchApi by lazy { SearchApiClient(serviceFactory, endpointsRepository) }
    private val adsApi: AdsApi by lazy { AdsApiClient(serviceFactory, endpointsRepository, endpointCache) }

    private val experiments by lazy {
        Experiments(
            OverridingExperimentRepository(moshi, localDataStore, experimentOverrides),
            AbtKeyResolver(moduleHolder, endpointsRepository, endpointCache)
        )
    }
    private val locationTracker: LocationTracker by lazy {
        LocatorImpl(appContext, activityProvider, locationSubject).let { config?.applyLocator(it, locationSubject) ?: it }
    }
    private val metricsReporter by lazy { MetricsReporterImpl(time, environment, prefs) }
    private val picassoProvider: PicassoProvider by lazy {
        DefaultPicassoProvider(
            appContext, environment, time, metricsReporter, cachedFetcherFactory, requestTagger,
            TimingListenerFactory(moduleHolder)
        )
    }
    private val dataSyncManager by lazy {
        DataSyncManager(DatabaseNames(), appContext, authSession.userInfoObservable, OkioSourceFactory) { ctx, userInfo ->
            createDataSyncClient(ctx, userInfo, CrashLogger.isLoggingEnabled(), prefs.dataSyncConfig)
        }
    }
    private val slideImageLoader by lazy { SlideImageLoader(picassoProvider) }
    private val dataSyncQueue by lazy { DataSyncQueue(environment, prefs, dataSyncManager) }
    private val customTabsFacade by lazy { ChromeCustomTabsFacade(analytics).also { MainUiObserverHub.addObserver(it) } }
    private val permissionRequestController by lazy { PermissionRequestController(analytics, errorReporter) }
    private val appVisibilityMetricsDelegate by lazy {
        AppVisibilityMetricsDelegate(moduleHolder, analytics).also { MainUiObserverHub.addObserver(it) }
    }
    private val backgroundWorkManager by lazy {
        BackgroundWorkManager(appContext, time, analytics, launchState, activityProvider, WorkInfoStore(moshi, appPreferences))
            .also { sessionManager.addObserver(it); MainUiObserverHub.addObserver(it) }
    }
    private val corruptionHandler by lazy { DefaultOnCorruptionHandler(environment, moshi, metricsReporter) }
    /** The old single database, copied into the three below as each is created, then deleted. */
    private val appDatabaseOpener by lazy {
        AppDatabaseOpener(appContext) {
            arrayOf(
                AppDatabaseMigrationFrom1To2(), AppDatabaseMigrationFrom2To3(), AppDatabaseMigrationFrom3To4(),
                AppDatabaseMigrationFrom4To5(), AppDatabaseMigrationFrom5To6(prefs.preferences), AppDatabaseMigrationFrom6To7(prefs),
                AppDatabaseMigrationFrom7To8(), AppDatabaseMigrationFrom8To9(prefs), AppDatabaseMigrationFrom9To10(),
                AppDatabaseMigrationFrom10To11()
            )
        }
    }
    private val usrDb by lazy {
        Room.databaseBuilder(appContext, UsrDatabase::class.java, "usr.db")
            .addMigrationCallback(appDatabaseOpener, BridgeFactory)
            .addMigrations(
                UsrDatabaseMigrationFrom1To2(), UsrDatabaseMigrationFrom2To3(), UsrDatabaseMigrationFrom3To4(),
                UsrDatabaseMigrationFrom4To5(), UsrDatabaseMigrationFrom5To6(), UsrDatabaseMigrationFrom6To7(DbFavoriteSource(prefs, contentDb)),
                UsrDatabaseMigrationFrom7to8(), UsrDatabaseMigrationFrom8To9(), UsrDatabaseMigrationFrom9To10(),
                UsrDatabaseMigrationFrom10To11(), UsrDatabaseMigrationFrom11To12()
            )
            .setDatabaseCorruptionHandler(CorruptionHandlerRef(corruptionHandler)).build()
    }
    private val miscDb by lazy {
        Room.databaseBuilder(appContext, MiscDatabase::class.java, "misc.db")
            .addMigrationCallback(appDatabaseOpener, NetworkStackFactory)
            .addMigrations(
                MiscDatabaseMigrationFrom1To2(), MiscDatabaseMigrationFrom2To3(), MiscDatabaseMigrationFrom3To4(),
                MiscDatabaseMigrationFrom4To5(), MiscDatabaseMigrationFrom5To6(), MiscDatabaseMigrationFrom6To7(),
                MiscDatabaseMigrationFrom7To8(), MiscDatabaseMigrationFrom8To9()
            )
            .setDatabaseCorruptionHandler(CorruptionHandlerRefAlt(corruptionHandler)).build()
    }
    private val contentDb by lazy {
        Room.databaseBuilder(appContext, ContentDatabase::class.java, "content.db")
            .addMigrationCallback(appDatabaseOpener, ActivityStackFactory)
            .addMigrations(ContentDatabaseMigrationFrom1To2(), ContentDatabaseMigrationFrom2To3(), ContentDatabaseMigrationFrom3To4())
            .setDatabaseCorruptionHandler(CorruptionHandlerRefSecond(corruptionHandler)).build()
    }
    private val locationRepository by lazy { RoomLocationRepository(time, prefs, usrDb) }
    private val locationFacade by lazy {
        LocationFacade(
            moduleHolder, locationRepository, locationTracker, locationSubject, prefs, experiments
        )
    }
    private val locationWebAppBridge by lazy { LocationWebAppBridge(appContext, webAppEventBus, locationTracker) }
    // Nothing else hands the config's tab bar to the holder.
    private val tabStackHolder by lazy { TabStackHolder().also { configs.observeFlags().subscribe(it) } }
    private val localPushScheduler by lazy {
        LocalPushScheduler(
            appContext, time, moshi, analytics, appPreferences, errorReporter, lazy { appConfigs() }
        )
    }
    private val geoModule by lazy { GeoModule(appPreferences, susaninApi, geoPickerApi) }
    private val webStorage by lazy { WebStorage2(PersistentCache(appContext, File(appContext.filesDir, "webstorage").path)) }
    private val appRepositories by lazy {
        AppRepositories(
            appContext, moshi, appPreferences, searchApi, webStorage, webAppEventBus, authStateProvider, environment, time
        )
    }
    private val locationService by lazy {
        LocationLocator(LocationSourceFactory(susaninApi, geoPickerApi, lazy { geoModule }), locationFacade, executors)
    }
    private val citySelectionController by lazy { CitySelectionController(pricesProvider(), locationFacade) }
    private val locationPresenter by lazy {
        LocationPresenter(executors.presenterScheduler, environment, locationService, locationFacade, citySelectionController)
    }
    private val citiesPresenter by lazy {
        CitiesPresenter(
            executors.presenterScheduler, environment, pricesProvider(), locationFacade,
            CitySuggestionsUseCase(analytics, susaninApi, locationFacade), citySelectionController,
            resourcesProvider, locationService
        )
    }
    private val resourcesProvider by lazy { ResourcesProvider(appContext, activityProvider) }
    private val sessionManager by lazy {
        SessionManager(
            moduleHolder, appContext,
            // each session init listener the graph builds, told at the first session start
            listOf(sharedDataStore(), localPushScheduler, CityChangeTracker(analytics, locationFacade, activityProvider, lazy { geoModule }, executors))
                .let { listeners -> object : SessionManager.SessionInitListener {
                    override fun onSessionInit(sessionInfo: SessionObservable) = listeners.forEach { it.onSessionInit(sessionInfo) }
                } }
        ).also {
            it.addObserver(SystemStateReporter(launchState))
            it.addObserver(quickFeedbackController)
            it.addObserver(endpointCache)
            // Nothing else starts a session: each activity start runs onAppForegrounded off the main thread.
            (appContext as Application).registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
                override fun onActivityStarted(activity: Activity) {
                    executors.backgroundScheduler.scheduleDirect(it::onAppForegrounded)
                }
            })
        }
    }
    private val userXFacade by lazy { UserXFacadeFactory().createFacade(sessionManager) }
    private val webAppSessionSource by lazy {
        WebAppSessionStore(prefs, "webview", appContext, { WebViewEngineFactory.defaultUserAgent(this) }, AppIdProvider)
    }
    private val webSessionFactory: WebBridge.BridgeFactory by lazy {
        WarmupSessionFactory(WebViewEngineFactory(isDev, null), webAppSessionSource)
    }
    private val calibratorConfigsLoaderFactory by lazy {
        CalibratorConfigsLoaderFactory(
            environment, prefs, moshi, analytics, executors.backgroundScheduler, cachedFetcher,
            PrefetchManager(
                prefs, moshi, placeholderResolver, environment, executors.backgroundConcurrency,
                executors.backgroundExecutor, cachedFetcher
            ),
            webAppResourceManager, activityProvider, sessionManager, webAppSessionSource, devParamStore.takeIf { isDev }, endpointCache,
            navigationConfigMapper
        )
    }
    private val webAppResourceManager by lazy {
        WebAppResourceManager(executors.backgroundConcurrency, executors.backgroundScheduler, cachedFetcher)
    }
    private val navigationConfigMapper by lazy { NavigationConfigMapper(DeepLinkRouter(moshi, analytics, placeholderResolver)) }
    private val configs: Configs by lazy {
        JalbeNexConfigs(
            moshi, executors.backgroundScheduler, cachedFetcher, webAppResourceManager, dialogQueue, navigationConfigMapper,
            endpointsRepository, endpointCache, CityChangeSignal(locationFacade.getCityChanges()).also { sessionManager.addObserver(it) },
            backgroundWorkManager, calibratorConfigsLoaderFactory, launchState, LayoutStore(environment)
        ).let { config?.applyConfigs(it, endpointsRepository) ?: it }
    }
    private val permissionStore by lazy { PermissionStore(prefs, appPreferences.permissionRequestsPrefs()) }
    private val trackerFactory by lazy {
        object : TrackerFactory {
            override fun create(configName: String): PageMilestoneTracker = ChronographPixelTracker(chronograph, configName)
        }
    }
    private val eatsDependencies by lazy {
        EatsDependencies(
            authStateProvider.observeAuthChanges(), environment, prefs, moshi, pricesProvider(), analytics,
            trackingKits.googleKit, okHttpClient, appPreferences, experiments, authPresenter, locationFacade,
            activityProvider, passportApiFacade, placeholderResolver,
            if (AppFlags.isDebug) PaymentSdkEnvironment.TESTING else PaymentSdkEnvironment.PRODUCTION
        )
    }
    val paymentCoordinator: PaymentRequestController by lazy {
        PaymentRequestController(
            passportApiFacade, MainThreadRunner(MainThreadExecutor), YandexPaymentHandlerFactory(AppFlags.isDebug), PrefsProvider(this)
        ).also { MainUiObserverHub.addObserver(it) }
    }
    private val retailerIndexCache by lazy { RetailerIndexCache(localDataStore, experiments) }
    private val shopRepository by lazy {
        RetailerContentRepository(time, contentDb, retailerIndexCache, usrDb)
    }
    private val catalogBadgeRepository by lazy {
        CatalogBadgeRepository(
            shopRepository, miscDb.catalogViewDao(), miscDb.retailerViewDao(), time, prefs, dataSyncManager, executors
        )
    }
    private val launchDelegate by lazy {
        LaunchDelegate(
            appContext, launchState, authSession, usrApi, abtApi, prefs, analytics, experiments, environment,
            passportApiFacade, startupMilestones, lazy { coreModule() }, endpointCache
        )
    }

    private val userAgentProvider: UserAgentProvider by lazy {
        WebViewUserAgentProvider(environment, prefs).also { MainUiObserverHub.addObserver(it) }
    }
    private val healthCheckFacade by lazy { WebAppHealthCheck() }
    private val telemetrySender by lazy {
        LocationManager2(
            isDev, time, userAgentProvider, PersistentCookieStorageImpl(moshi, time, appPreferences.telemetryCookiesPrefs()),
            moshi, analytics, executors.backgroundScheduler, errorReporter, placeholderResolver
        )
    }
    private val sharedDataStore by lazy {
        AppComponent(
            appContext, environment, time, prefs, networkLoader, contentApi,
            ShareobApiClient(serviceFactory, endpointsRepository), webAppEventBus, usrDb, contentDb, shopRepository,
            SearchOfferLoader(time, searchApi), dataSyncManager, executors, CartSegmentChecker(), lazy { authPresenter },
            lazy { favoritesManager }, authStateProvider
        )
    }

    private val rumReporterFacade by lazy {
        RumReporterFacadeImpl(time, trackingKits.yandexKit, userAgentProvider, authStateProvider).also { MainUiObserverHub.addObserver(it) }
    }
    private val receiptInputModel by lazy { ReceiptInputModel(pricesProvider(), analytics, favoritesStore()) }

    private val launchHelper by lazy { LaunchHelper() }
    private val utmSession by lazy { UtmSession(prefs) }
    private val loginPromptGate by lazy { LoginPromptGate() }
    private val authFailedSubject by lazy { PublishSubject.create<Unit>() }
    private val favoriteAddSubject by lazy { PublishSubject.create<Retailer>() }
    private val storyRepository by lazy { RoomStoryRepository(miscDb) { configs.getSettings()?.storiesEnabled == true } }
    private val localeTracker by lazy { LocaleTracker(appContext).also { MainUiObserverHub.addObserver(it) } }
    private val mainPresenter by lazy {
        MainPresenter(
            executors.presenterScheduler, chronograph, appContext, time, environment, prefs, networkLoader,
            shopRepository, locationRepository, promoCache, locationTracker, analytics, experiments, authPresenter,
            loginPromptGate, CashbackShortcutManager(appContext), DynamicShortcuts(appContext, prefs), launchDelegate,
            launchHelper, launchState, utmSession, migrationManager, listOf(MainScreenRefreshTrigger(AppModelProvider(this))),
            catalogsLoader, locationFacade, locationService, storyRepository, favoritesManager, placeholderResolver,
            updateManager, trackingKits, configsPreloader, tabStackHolder, authFailedSubject, favoriteAddSubject,
            locationEventSubject, DefaultLocationMigrator(networkLoader, environment), utmSession,
            TabImagePreloader(executors.backgroundScheduler, picassoProvider), lazy { configs }, localeTracker,
            DefaultLocationProvider(), lazy { coreModule() }, {}
        )
    }
    private val contentApi by lazy { ContentApiClient(serviceFactory, endpointsRepository) }
    private val cbApi by lazy { CbApiClient(serviceFactory, endpointsRepository) }
    private val mosaicApi by lazy { MosaicApiClient(serviceFactory, endpointsRepository) }
    private val suggestApi by lazy { SuggestApiService(serviceFactory, endpointsRepository) }
    // The banners' passport parameters are the placeholder values the resolver exposes.
    private val promoCache: PromoCache by lazy { PromoCacheImpl(environment, moshi) { placeholderResolver.getValues() } }
    private val networkLoader by lazy {
        NetworkLoader(
            environment, contentApi, adsApi, cbApi, susaninApi, shopRepository, promoCache, webAppSessionSource,
            PromoImagePreloader(resourcesProvider, picassoProvider), executors,
            locationFacade, errorReporter
        )
    }
    private val favoritesManager by lazy {
        FavoritesManager(
            analytics, shopRepository,
            FavoritesSync(
                time, prefs, contentDb, usrDb, miscDb, networkLoader, shopRepository,
                FavoriteSyncController(environment, launchState), authStateProvider.observeLaunchState(), dataSyncManager,
                Schedulers.single()
            ),
            webAppEventBus, favoriteAddSubject, authFailedSubject, authStateProvider.observeAuthChanges()
        )
    }
    private val catalogsLoader by lazy { CatalogsLoader(time, prefs, networkLoader, shopRepository, configs, errorReporter) }
    private val updateManager by lazy {
        AppUpdateManager(appContext, AppUpdaterFactory, activityProvider, ProcessStateReader(), prefs, time, analytics, experiments)
    }
    private val badgeRepository by lazy { BadgeRepository(miscDb) }
    private val couponsBadgeInteractor by lazy {
        BadgeInteractor(executors.backgroundScheduler, badgeRepository, CouponsLoader(moshi, cachedFetcher, endpointsRepository))
    }
    private val cashbackBadgeInteractor by lazy {
        CashbackBadgeInteractor(executors.backgroundScheduler, badgeRepository, CampaignsLoader(cachedFetcher, endpointsRepository))
    }
    private val tabBadgeCounter by lazy {
        TabBadgeCounter(configs, sharedDataStore.catalogRepo, couponsBadgeInteractor, cashbackBadgeInteractor, sharedDataStore.searchRepo)
    }
    private val configsPreloader by lazy {
        // No file gives default analytics levels: the registry starts empty and takes them from the configs.
        ConfigsPreloader(
            lazy { configs }, AnalyticsRegistry(emptyList(), trackingKits.adjustKit), executors, startupMilestones,
            lazy { tabBadgeCounter }
        )
    }
    private val receiptSender: ReceiptSender by lazy {
        ReceiptSenderImpl(
            environment, networkLoader, PrefsCheckStore(prefs, elapsedClock), time, analytics,
            RouterSendResultDelegate(pricesProvider(), webAppEventBus), authSession, locationFacade,
            authStateProvider.observeAuthChanges().map { Unit },
            // Nothing in the tree announces a cleared cache, so the stored checks are never dropped by it.
            Observable.never()
        )
    }
    private val environmentInfoProvider by lazy {
        EnvironmentInfoProvider(environment, prefs, experiments, launchState, authSession, locationFacade, WebAuthTokenProvider(prefs))
    }
    private val webAppRuntime by lazy {
        WebAppRuntime(
            prefs, configs, errorReporter, okHttpClient, if (isDev) BatchingTimingCollector(SampleStorage(appContext)) else null,
            moshi, jsonSerializer, networkStateProvider.onlineStatusChanges, authStateProvider.observeAuthChanges(),
            webSessionFactory,
            ConfigJsonProvider(
                configs, trackingKits.yandexKit, JsonAccessor(PrilaNixStore(isDev, prefs))::get, endpointsRepository, environmentInfoProvider,
                ActivityStateProvider(activityProvider), placeholderResolver
            ),
            environmentInfoProvider, DefaultWebAppHandlerFactory, rumReporterFacade
        )
    }
    private val webAppPoolManager: FacadeFactory by lazy {
        WebAppPoolManager(configs, WebAppEventBus.RegisteringFactory(webAppRuntime, webAppEventBus), WebAppPoolFactory(this))
            .also { MainUiObserverHub.addObserver(it) }
    }
    private val locationEventSubject by lazy { BehaviorSubject.create<LocationEvent>() }
    private val storyProgressSubject by lazy { PublishSubject.create<Unit>() }
    private val storiesApi by lazy { StoriesApi(moshi, cachedFetcher, endpointsRepository) }
    private val mosaicBlockLoader by lazy { MosaicBlockLoader(mosaicApi, errorReporter) }
    private val mosaicPageLoader by lazy { MosaicPageLoader(analytics, mosaicApi, endpointsRepository) }
    private val adManagerFactory by lazy {
        AdManagerFactoryImpl(
            moduleHolder, analytics, errorReporter, sessionManager,
            BannerTemplateLoader(cachedFetcher, executors.backgroundScheduler, environment)
        )
    }
    private val screenAdCache by lazy { ScreenAdCache(moduleHolder, networkLoader, executors.backgroundScheduler, localeTracker) }
    private val mosaicBlockProvider by lazy {
        val authChanges = authStateProvider.observeAuthChanges()
        NativeMosaicRepository(
            executors.backgroundScheduler,
            AppBarMosaicProvider(configs, activityProvider),
            StoriesMosaicProvider(
                locationFacade.getLocatedCityChanges(), authChanges, storyProgressSubject, pricesProvider(), storyRepository,
                StoriesLoader(configs, executors.backgroundScheduler, storiesApi, storyRepository, localeTracker)
            ),
            AuthorizationRequestProvider(authChanges, authPresenter, loginPromptGate),
            SegmentCarouselProvider(authChanges, locationEventSubject, searchApi, errorReporter),
            MosaicProviderImpl(
                pricesProvider(), analytics, errorReporter, locationFacade, favoritesManager, catalogBadgeRepository,
                LocationInfoLoader(
                    favoritesManager.favoritesChanges, locationEventSubject, searchApi, errorReporter, locationFacade,
                    catalogsLoader, shopRepository, retailerIndexCache, LocationInfoMetricsReporter(analytics, endpointsRepository),
                    executors, localeTracker
                ),
                authChanges, resourcesProvider
            )
        )
    }
    private val searchBarProvider by lazy { SearchBarProvider(configs) }
    private val mainScreenPresenter by lazy {
        MainScreenPresenter(
            executors.presenterScheduler, tabBadgeCounter, environment, prefs, experiments, pricesProvider(), promoCache,
            mainPresenter, authPresenter, loginPromptGate, searchBarProvider, configs, adManagerFactory, analytics,
            locationFacade, mosaicPageLoader, tabStackHolder, BlockLoader(executors.backgroundScheduler, mosaicBlockLoader),
            mosaicBlockProvider, SuggestRepository(executors.backgroundScheduler, suggestApi, experiments),
            authStateProvider.observeAuthChanges(), screenAdCache, localeTracker
        )
    }
    private val onboardingRouter by lazy {
        OnboardingRouter(
            pricesProvider(), moshi, mainPresenter, analytics, experiments, prefs,
            OnboardingStoriesSource(StoryLoader(environment, moshi)), NoOpExperimentsChecker(), lazy { configs },
            DefaultScreenFactory()
        )
    }
    private val favoriteStoresService by lazy { FavoriteStoresService(networkLoader, shopRepository, favoritesManager) }
    private val mapPresenter by lazy {
        MapPresenter(
            executors.presenterScheduler, environment, prefs, networkLoader, shopRepository, favoritesManager, mainPresenter,
            MapInteractor(networkLoader, contentApi, shopRepository), locationFacade
        )
    }
    private val mosaicPresenterFactory by lazy {
        MosaicPresenterFactory(
            environment, prefs, pricesProvider(), analytics, experiments, authPresenter, loginPromptGate, executors,
            mosaicPageLoader, mosaicBlockLoader, mosaicBlockProvider, endpointsRepository, adManagerFactory, promoCache,
            screenAdCache
        )
    }
    private val cashbackPresenter by lazy {
        CashbackPresenter(
            executors.presenterScheduler, launchState.getSplashFinishedObservable(), configs, mainPresenter, receiptSender,
            cashbackBadgeInteractor
        )
    }
    private val storiesPresenter by lazy {
        StoriesPresenter(
            executors.presenterScheduler, storyRepository, storyProgressSubject, time, slideImageLoader,
            StoriesInteractor(executors.backgroundScheduler, storiesApi, storyRepository), environment, onboardingRouter
        )
    }
    private val couponsPresenter by lazy { CouponsPresenter(executors.presenterScheduler, configs, couponsBadgeInteractor) }
    private val retailersPresenter by lazy {
        RetailersPresenter(executors.presenterScheduler, pricesProvider(), analytics, searchBarProvider, mosaicBlockProvider)
    }
    private val migrationManager by lazy {
        PassportMigrationManager(
            moduleHolder, passportApiFacade, prefs, time, authSession, launchState, launchDelegate, analytics, usrApi,
            activityProvider, executors
        ) { provider, payload ->
            provider.activity?.let { authPresenter.startLogin("Splash", it, AuthCredentials.AuthProvider.am, payload) }
                ?: provider.reportUnavailable("passport migration login")
        }
    }
    private val authRedirectPresenter by lazy { AuthRedirectPresenter(authPresenter, mainPresenter, executors.backgroundScheduler) }
    private val mainSessionTracker by lazy {
        MainSessionTracker(
            time, prefs, analytics,
            listOf(
                SessionTimeoutGate(SESSION_TIMEOUT_MILLIS, time, prefs, UtmSessionStartRef(this)),
                SessionTimeoutGate(SESSION_TIMEOUT_MILLIS, time, prefs, OpenCloseSessionRef(this))
            ),
            lazy { mainPresenter }
        )
    }

    fun rateAppManager(): MainPresenter = mainPresenter

    fun userSession(): AuthRedirectPresenter = authRedirectPresenter

    fun mainScreenNavigator(): MainSessionTracker = mainSessionTracker

    fun moshi(): Moshi = moshi

    fun timeProvider(): DateUtils2 = time

    fun schedulerProvider(): PresenterExecutors = executors

    fun macrosEngine(): PlaceholderResolver = placeholderResolver

    fun activityProvider(): MainActivityProvider = activityProvider

    fun sessionMetrics(): ErrorReporting = errorReporter

    fun clockSource(): MemoryTrimNotifier = memoryTrimNotifier

    fun dialogsHost(): DialogQueue = dialogQueue

    fun uiNavigator(): DialogStateHelper = dialogStateHelper

    fun devMenu(): DevMenu = devMenu
    fun metricsReporter(): MetricsReporterImpl = metricsReporter

    fun networkState(): JsonSerializer = jsonSerializer

    fun webAppLoader(): WebAppEventBus = webAppEventBus

    fun debugIntentHandler(): DebugIntentHandler = debugIntentHandler

    fun cacheManager(): WelroraHttpDelegate = welroraHttpDelegate

    fun deepLinkHandler(): StartupListener = startupMilestones

    fun environment(): AppEnvironment = environment

    fun userStore(): NavigationFeature = navigationFeature

    fun pricesProvider(): Router = navigationFeature.navigator

    fun reviewManager(): VersionUpdateManager = versionUpdateManager

    fun authStore(): ClidsLoader = clidsLoader

    fun passportAuth(): PassportApiFacade = passportApiFacade

    fun metrics(): AnalyticsTracker = analytics

    fun featureFlags(): AuthPresenter = authPresenter

    fun stringProvider(): AuthStateProvider = authStateProvider

    fun storageHelper(): EndpointsRepository = endpointsRepository

    fun httpClient(): CachedFetcher = cachedFetcher

    fun experiments(): Experiments = experiments

    fun searchHistory(): LocationTracker = locationTracker

    fun pushManager(): PicassoProvider = picassoProvider

    fun productRepository(): SlideImageLoader = slideImageLoader

    fun cartStore(): DataSyncManager = dataSyncManager

    fun cartSync(): DataSyncQueue = dataSyncQueue

    fun launchDelegate(): LaunchDelegate = launchDelegate

    fun customTabs(): ChromeCustomTabsFacade = customTabsFacade

    fun toolbarController(): PermissionRequestController = permissionRequestController

    fun appVisibilityMetrics(): AppVisibilityMetricsDelegate = appVisibilityMetricsDelegate

    fun backgroundWorkManager(): BackgroundWorkManager = backgroundWorkManager

    fun cartManager(): LocationWebAppBridge = locationWebAppBridge

    fun imageLoader(): LocationFacade = locationFacade

    fun deviceInfo(): LocationPresenter = locationPresenter

    fun webAppEngineInfo(): CitiesPresenter = citiesPresenter

    fun recipesProvider(): SessionObservable = sessionManager

    fun offersProvider(): UserXFacade = userXFacade

    fun calibrator(): CalibratorConfigsLoaderFactory = calibratorConfigsLoaderFactory

    fun appConfigs(): Configs = configs

    fun lifecycleCallbacks(): AppPermission.PermissionStore = permissionStore

    fun searchManager(): TrackerFactory = trackerFactory

    fun shoppingCartStore(): EatsDependencies = eatsDependencies

    fun analyticsTracker(): CatalogBadgeRepository = catalogBadgeRepository

    fun urlHandler(): Chronograph = chronograph

    fun listsRepository(): TabStackHolder = tabStackHolder

    fun imageCache(): LocalPushHandler = localPushScheduler

    fun geoModule(): GeoModule = geoModule

    fun networkMonitor(): WebStorage2 = webStorage

    fun settingsModule(): AppRepositories = appRepositories

    fun locationProvider(): HealthCheckFacade = healthCheckFacade

    fun locationManager(): LocationManager2 = telemetrySender

    fun promoStore(): PerfListener = rumReporterFacade

    fun catalogLoader(): ReceiptInputModel = receiptInputModel

    fun sharedDataStore(): AppComponent = sharedDataStore

    fun coreModule(): CoreModule = MainViewModelFactory(moduleHolder, this).invoke()

    fun favoritesStore(): ReceiptSender = receiptSender

    fun webAppUrls(): FacadeFactory = webAppPoolManager

    fun webAppEngine(): WebAppTabBadges = tabBadgeCounter

    fun shoppingListStore(): MainScreenPresenter = mainScreenPresenter

    fun remoteConfig(): OnboardingRouter = onboardingRouter

    fun webAppSessionStore(): FavoriteStoresService = favoriteStoresService

    fun syncScheduler(): MapPresenter = mapPresenter

    fun storesProvider(): MosaicPresenterFactory = mosaicPresenterFactory

    fun dateFormatter(): CashbackPresenter = cashbackPresenter

    fun fileCache(): StoriesPresenter = storiesPresenter

    fun bottomNav(): CouponsPresenter = couponsPresenter

    fun adsSettings(): RetailersPresenter = retailersPresenter

    companion object {
        private val SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(30)

        fun runUtmSessionOf(component: AppComponent2) = component.utmSession.start()

        fun runOpenSession(component: AppComponent2) = component.sessionManager.requestNewSession()

        fun isDevBuild(component: AppComponent2): Boolean = component.isDev

        fun getMiscDb(component: AppComponent2): MiscDatabase = component.miscDb

        fun getCorruptionHandler(component: AppComponent2): DefaultOnCorruptionHandler = component.corruptionHandler

        fun getAdsApi(component: AppComponent2): AdsApi = component.adsApi

        fun getLifecycleHandler(component: AppComponent2): WebBridge.BridgeFactory = component.webSessionFactory

        fun getWebAppHost(component: AppComponent2): WebAppSessionSource = component.webAppSessionSource

        fun getLaunchState(component: AppComponent2): LaunchState = component.launchState
    }
}
