/*
 * Drives the main screen's launch and data refresh. Events from the location, city, language,
 * auth, favorites and tab-stack streams (subscribed in init) set flags and bump counters in
 * MainQuery through setQuery. loadData, the AsyncQueryPresenter step, compares each counter in its
 * query with resultQuery's to choose which work to run. A splash pass restores the session or runs
 * the launch delegate, then loads configs, runs migration and emits a location event that either
 * asks the catalog to load new data or to reorder what it has. State shared by these paths lives
 * in @Volatile fields and in launchState, whose launch-completed flag separates splash passes from
 * later ones.
 */
package com.zennolix.android.model

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import androidx.annotation.MainThread
import promo.PromoCache as AdRepository
import app.deeplink.AppLink
import app.auth2.LoginPromptGate as AuthViewDelegate
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.Promo
import com.zennolix.android.dto.UtmProperties
import com.zennolix.android.model.auth.passport.PassportMigrationManager as MigrationDelegate
import com.zennolix.android.model.NetworkLoader as DataManager
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.ConfigsPreloader as LoadConfigsUseCase
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.metrics.ReloginException
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.model.splashscreen.LaunchDelegate
import com.zennolix.android.ui.common.PromoVisibilityTracker as ShowThrottler
import com.zennolix.android.ui.common.base.BaseScreenView
import com.zennolix.android.ui.common.navigation.RouterTabStack
import com.zennolix.android.ui.dialogs.DialogManager
import com.zennolix.android.ui.main.MainView
import app.data.ShopRepository as Repository
import com.zennolix.android.data.room.RoomLocationRepository as UserRepository
import app.inapp2.DesignTemplate
import app.image.getAppComponent
import app.di.CoreModule
import app.build.AppFlags as BuildFlags
import app.build.AppEnvironment
import app.errorstub.ErrorStubType as ErrorType
import experiments.interceptor.ExperimentsChangeDetector as ExperimentHandler
import app.favorites.FavoritesManager as FavoritesRepository
import app.location2.DefaultLocationProvider
import app.location2.LoadState
import app.location2.LocationService as LocateUseCase
import app.location2.CatalogsLoader as LocationDataLoader
import launch.LaunchHelper
import app.session2.LaunchState
import app.location.SelectedCityGeoIdLoader as CityRequest
import app.location.TownlessCityFilter as CitySelectionMigration
import app.location.RegionlessCityFilter as LegacySelectionMigration
import app.location.LocationFacade
import app.location.LocationTracker
import app.location.DefaultLocationMigrator as SelectionMigrationsController
import app.catalog.location.LocationInfoArea as LocationInfo
import app.catalog.location.LocationEvent as LocationInfoEvent
import app.analytics.AnalyticsTracker
import app.analytics.StorageUsage as StatsReporter
import app.stories2.StoryRepository
import app.dialogs.FirstSubscriptionDialog
import navigation.TabStackHolder as RouterStackManager
import navigation.TabImagePreloader as TabBarImageLoader
import app.metrics.Chronograph
import app.metrics.HomeSplashTracker as LoadTimer
import app.update.AppUpdateManager as UpdateManager
import app.util.LocaleTracker as AcceptLanguageProvider
import app.util.CrashLogger as DebugLog
import app.util.DynamicShortcuts as DynamicShortcutManager
import app.util.LocationCatalogRepository as LoadStateTracker
import app.util.CashbackShortcutManager as ShortcutManager
import util.StateProperty
import app.util.ElapsedTimer
import app.util.TextFormatter
import app.util.NumericHelper
import app.util.stackTraceString
import utm.UtmSession
import utm.UtmSession as UtmSessionLifecycle
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Collaborators are constructor-injected. scheduler goes to AsyncQueryPresenter with an empty
 * MainQuery as the starting query, and chronograph only feeds loadTimer. onLoad is called from
 * emitLocationInfo on each pass, before the location event is chosen.
 */
class MainPresenter(
    scheduler: io.reactivex.Scheduler,
    chronograph: Chronograph,
    private val context: Context,
    private val time: DateUtils2,
    private val env: AppEnvironment,
    private val prefs: Prefs,
    private val dm: DataManager,
    private val repo: Repository,
    private val usrRepo: UserRepository,
    private val adRepo: AdRepository,
    private val locator: LocationTracker,
    private val metrics: AnalyticsTracker,
    private val experiments: Experiments,
    private val authPresenter: AuthPresenter,
    private val authViewDelegate: AuthViewDelegate,
    private val shortcutManager: ShortcutManager,
    private val dynamicShortcutManager: DynamicShortcutManager,
    private val launchDelegate: LaunchDelegate,
    private val launchHelper: LaunchHelper,
    private val launchState: LaunchState,
    private val utmSession: UtmSession,
    private val migrationDelegate: MigrationDelegate,
    private val experimentHandlers: List<ExperimentHandler>,
    private val locationDataLoader: LocationDataLoader,
    val locationFacade: LocationFacade,
    private val locateUseCase: LocateUseCase,
    private val storyRepository: StoryRepository,
    private val favoritesRepository: FavoritesRepository,
    private val placeholderResolver: PlaceholderResolver,
    private val updateManager: UpdateManager,
    private val kits: TrackingKits,
    private val loadConfigsUseCase: LoadConfigsUseCase,
    private val routerStackManager: RouterStackManager,
    private val authFailedSubject: io.reactivex.subjects.Subject<Unit>,
    favoriteAddChanges: io.reactivex.Observable<Retailer>,
    private val locationInfoEventSubject: io.reactivex.subjects.BehaviorSubject<LocationInfoEvent>,
    private val selectionMigrationsController: SelectionMigrationsController,
    private val utmSessionLifecycle: UtmSessionLifecycle,
    private val tabBarImageLoader: TabBarImageLoader,
    private val configsProvider: Lazy<Configs>,
    acceptLanguageProvider: AcceptLanguageProvider,
    private val defaultLocationProvider: DefaultLocationProvider,
    private val dialogModuleProvider: Lazy<CoreModule>,
    private val onLoad: () -> Unit
) : AsyncQueryPresenter<MainQuery>(MainQuery(), scheduler) {

    // Snapshot handed to the view. current is the last stacks seen; new is non-null only until
    // consumeTabStacks takes it, so a tab rebuild is delivered once.
    data class TabStacks(
        val current: List<RouterTabStack>,
        val new: List<RouterTabStack>?
    )

    // Starts at the saved data time and is set to the current time on each successful result from
    // the location data loader.
    @Volatile
    private var lastUpdateTime = prefs.dataSavedTime
    // Times the splash and home content; loadData and emitLocationInfo pair its start and stop
    // calls.
    private val loadTimer = LoadTimer(chronograph)

    // Read by launchSplash and the experiment checks. While it is true and navigation has not
    // started, experiments are not applied and a session start is requested.
    var isEmptyState: Boolean = true
    // UTM values from the latest deep link or args, held until saveUtmAndReset stores them and
    // then reset to empty.
    private var utmProperties = UtmProperties()

    private val locationDataObserver = LoadStateTracker(locationDataLoader)
    // Throttled promo requests. Each callback re-reads the settings, so image prefetch follows the
    // current config and is off when no settings exist.
    val throttler = ShowThrottler(time, Handler(Looper.getMainLooper()), 2000L, 2000L) { screen: Promo.Screen ->
        val settings = context.getAppComponent().appConfigs.getSettings()
        val promoImagesPrefetchEnabled = settings != null && settings.promoImagesPrefetchEnabled
        dm.requestPromo(screen, promoImagesPrefetchEnabled)
    }

    // Completes when the view calls onReloadCompleted, and loadConfigsIfNeeded waits on it. A
    // completed subject stays completed, so resetReloadSignal swaps in a new one for each reload.
    private var reloadSubject = io.reactivex.subjects.CompletableSubject.create()

    private val showLoadSnackBarResultState = StateProperty<Boolean?>(null)
    // True until the first config load finishes without throwing; resetSplashIfNoCredentials sets
    // it back.
    private var needConfigsLoad = true

    // Holds the last stacks seen. loadConfigsIfNeeded updates it and consumeTabStacks drops its
    // new part.
    @Volatile
    private var tabStacks = TabStacks(routerStackManager.tabs, null)
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val isSessionStartState = StateProperty(false)

    // Null until a forced update. It is then true when the update was asked for while online,
    // false when offline.
    var showLoadSnackBarResult: Boolean? by showLoadSnackBarResultState
        private set
    // Only onRetry sets it, and only to true.
    var isSessionStart: Boolean by isSessionStartState
        private set

    // Kept so a later non-blocking migration disposes the running one first.
    private var migrationDisposable: io.reactivex.disposables.Disposable? = null

    // Whether the shop repository had data at the last check. A false value makes emitLocationInfo
    // reload favorites.
    @Volatile
    private var hasEntities: Boolean = false
    // Set by checkDataUpdate or forceDataUpdate; cleared at the end of emitLocationInfo.
    @Volatile
    private var isNeedNewData: Boolean = false
    // Only forceDataUpdate sets it. It makes emitLocationInfo load data even when a result has
    // already been received.
    @Volatile
    private var isReloadRequested: Boolean = false
    // Last location passed to setRealLocation, used to skip repeated shop lookups.
    // emitLocationInfo nulls it after a load event so the next call recomputes.
    @Volatile
    private var lastEmittedLocation: AndroidLocation? = null
    // Set by onFirstStart. The next loadData sends storage stats if they are due, then clears it.
    @Volatile
    private var isRateRequested: Boolean = false

    // Subscription to the locate use case while emitLocationInfo waits for a detected city. When
    // it is null, the stored city location is used as the real location.
    private var locationDisposable: io.reactivex.disposables.Disposable? = null

    // Passed to the update check that runs on a first start.
    var isForceUpdateCheck: Boolean = false

    @Volatile
    var isNavigationStarted = false
    // Set once by initializeLocation. Before that, checkDataUpdate allows a query even without a
    // selected city.
    var isInitialized: Boolean = false
        private set

    var deferredDeeplink: Uri? = null

    // Taken from the attached MainView's toolbar. It is null when detached or when the view is not
    // a MainView, and then the favorites dialog is not shown.
    private var dialogHost: DialogManager? = null

    // True from resetReloadSignal until loadData handles it. While it is true, isLaunchFinished
    // returns false.
    private var isReloadPending = false
    // True while configs load. init filters tab-stack events through it, so stacks changed by a
    // config load do not start another query.
    @Volatile
    private var isLoadingConfigs: Boolean = false
    // When true, loadData keeps the launch incomplete while no city is selected and a refresh of
    // the located city succeeds.
    var isWaitingForLocation: Boolean = false

    // Set by launchSplash for recoverable auth errors. While it is set, loadConfigsIfNeeded does
    // nothing and getErrorType reports it first.
    @Volatile
    private var launchErrorType: ErrorType? = null
    // Error of the last config load, or OFFLINE when the device was offline. Cleared before each
    // new load.
    @Volatile
    private var configsLoadResult: ErrorType? = null

    // All subscriptions go into disposables. The first location update is merged with the changes
    // from watchSignificantChanges(100), so the initial location also triggers a data check.
    init {
        disposables.add(
            locationFacade.getLocationUpdates().firstElement().toObservable().mergeWith(locationFacade.watchSignificantChanges(100))
                .subscribe { onLocationUpdated(it) }
        )
        // A city or language change forces a full reload: the clear, update and configuration
        // counters all bump.
        disposables.add(
            io.reactivex.Observable.merge(locationFacade.getCityChanges(), acceptLanguageProvider.getLanguageChanges())
                .subscribe { onLocationOrLanguageChanged() }
        )
        disposables.add(authPresenter.authChanges().subscribe { onAuthStateChanged() })
        // An error from the loader stream is handled as an ERROR result, which sets loadStatus to
        // INTERNET.
        disposables.add(
            locationDataLoader.results.subscribe({ onNetworkStateChanged(it) }, { onLocationLoadError(it) })
        )
        // Observed on the main thread because it may show a dialog.
        disposables.add(favoriteAddChanges.observeOn(AndroidSchedulers.mainThread()).subscribe { onFavoriteAdded(it) })
        // Tab stacks that change while configs load are dropped here; loadConfigsIfNeeded compares
        // the stacks itself after the load.
        disposables.add(
            routerStackManager.tabsObservable.filter { isNotLoadingConfigs(it) }.subscribe { onRouterStacksChanged(it) }
        )
    }

    // Shown only on the first catalog subscription. The pref is cleared even when no dialog host
    // is attached, so the dialog never shows afterwards.
    private fun showFavoriteAddedDialog(retailer: Retailer) {
        val isCatalogSubsFirstInteraction = prefs.catalogSubsFirstInteraction
        if (isCatalogSubsFirstInteraction) {
            val res = context.resources
            dialogHost?.showDialog(
                FirstSubscriptionDialog(
                    res,
                    retailer.title,
                    DesignTemplate.SMALL,
                    metrics,
                    metrics.screenName
                )
            )
            prefs.catalogSubsFirstInteraction = false
        }
    }

    // A new subject makes the next wait in loadConfigsIfNeeded block until onReloadCompleted. The
    // pending flag makes loadData reopen the launch and keeps isLaunchFinished false until then.
    private fun resetReloadSignal() {
        reloadSubject = io.reactivex.subjects.CompletableSubject.create()
        isReloadPending = true
        notifyChanged()
    }

    // The first non-blank attribution wins: stored values are replaced only while all of them are
    // blank. Metrics always receive the stored values, and the pending ones are then dropped.
    private fun saveUtmAndReset() {
        if (utmProperties.hasAnyValue() && prefs.utmProperties.areAllBlank()) {
            prefs.utmProperties = utmProperties
        }
        metrics.applyUtmProperties(prefs.utmProperties)
        resetUtmProperties()
    }

    // Relogin permission and the login hint come from the me response. In the IS_ZENNOLIX_BUILD
    // build the migration runs on this thread and loadData waits for it; otherwise it runs on
    // scheduler after any earlier run is disposed.
    private fun startSplashMigration() {
        val reloginAllowed = migrationDelegate.isReloginAllowed(launchState.meResponse)
        val loginHint = migrationDelegate.getUserLogin(launchState.meResponse)
        val isLoginSdkUsed = BuildFlags.IS_ZENNOLIX_BUILD

        // doOnEvent sees either success (null) or the error. onErrorComplete then drops the error,
        // so neither the blocking nor the subscribed path throws.
        val migration = migrationDelegate.migrate(
            launchState.isMeLoaded, launchState.isDeviceLoaded, reloginAllowed, loginHint, isLoginSdkUsed
        ).traceCompletable("splash screen migration start up")
            .doOnEvent { migrateError -> onSplashMigrationResult(reloginAllowed, loginHint, migrateError) }
            .onErrorComplete()
        if (isLoginSdkUsed) {
            migration.blockingAwait()
        } else {
            migrationDisposable?.dispose()
            migrationDisposable = migration.subscribeOn(scheduler).subscribe()
        }
    }

    // Runs only for IS_ZENNOLIX_BUILD, after configs load without error. The shortcut is removed
    // once: the pref makes later calls skip the removal while the setting stays on.
    private fun updateShortcuts() {
        if (!BuildFlags.IS_ZENNOLIX_BUILD) return
        val settings = configsProvider.value.getSettings()
        val disableNotBelarusShortcuts = settings != null && settings.disableNotBelarusShortcuts
        dynamicShortcutManager.updateShortcuts(disableNotBelarusShortcuts)
        if (disableNotBelarusShortcuts && !prefs.isDisableNotBelarusShortcuts) {
            shortcutManager.removeShortcut()
            prefs.isDisableNotBelarusShortcuts = true
        }
    }

    private fun onSplashMigrationResult(
        reloginAllowed: Boolean,
        loginHint: String,
        migrateError: Throwable?
    ) {
        // Relogin stays pending whenever launchState already requires it. Otherwise only an
        // available ReloginException sets it; for example, an IOException with no relogin required
        // gives false.
        val reloginAllowedAfterError = if (launchState.isReloginRequired()) true else {
            (migrateError as? ReloginException)?.isAvailable ?: false
        }
        launchState.setPendingRelogin(reloginAllowedAfterError)
        if (DebugLog.isLoggingEnabled()) {
            val info =
                "migration result: \nmigrate error = $migrateError,\nreloginAllowed = $reloginAllowed,\nloginHint = $loginHint"
            Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
        }
    }

    // Returns false while catalogs load, for a location failing isRealLocation, or when no
    // location is saved. It is true only beyond 4000 in distanceTo's units from the saved point.
    private fun isRealLocationChanged(realLocation: AndroidLocation?): Boolean {
        return if (locationDataLoader.isLoading) false else {
            realLocation
                ?.takeIf { locationFacade.isRealLocation(it) }
                ?.let { newLocation ->
                    getSavedLocation()?.let { oldLocation ->
                        newLocation.distanceTo(oldLocation) > 4000f
                    }
                } ?: false
        }
    }

    // Runs only when the configuration counter changed, a city is selected and the device is
    // loaded. Experiments are applied and isAbLoaded is set even when loadAbTests returned an
    // error, which only reaches the log.
    private fun handleAbUpdate(query: MainQuery): Boolean {
        var shouldApplyExperiments = false
        if (query.updateConfigurationModCount != resultQuery.updateConfigurationModCount && locationFacade.selectedCity != null && launchState.isDeviceLoaded) {
            val error = launchDelegate.loadAbTests().blockingGet()
            shouldApplyExperiments = applyExperiments()
            launchState.isAbLoaded = true
            if (DebugLog.isLoggingEnabled()) {
                val info = "ab update result: " +
                        "$launchState,\nerror: ${error?.let(::stackTraceString)}"
                Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
            }
        }
        return shouldApplyExperiments
    }

    private fun loadConfigsIfNeeded(query: MainQuery, shouldApplyExperiments: Boolean) {
        if (launchErrorType != null) return

        // True when a load is needed: on the first pass or after a credentials reset
        // (needConfigsLoad), or when the configuration or splash counter changed.
        val configsHasBeenLoaded = needConfigsLoad || query.updateConfigurationModCount != resultQuery.updateConfigurationModCount ||
                query.splashScreenModCount != resultQuery.splashScreenModCount
        if (configsHasBeenLoaded) {
            configsLoadResult = null
            // The finally resets the flag even if load throws. needConfigsLoad then stays true, so
            // the next pass tries again.
            isLoadingConfigs = true
            try {
                if (DebugLog.isLoggingEnabled()) {
                    val info = "->splash screen load configs"
                    Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
                    synchronized(DebugLog) {
                        DebugLog.getRegistry().put("splash screen load configs", ElapsedTimer())
                    }
                }
                val launchConfigsError = loadConfigsUseCase.load()
                if (DebugLog.isLoggingEnabled()) {
                    val elapsed = DebugLog.getRegistry()["splash screen load configs"]?.elapsed() ?: 0L
                    val info = "<-splash screen load configs time=$elapsed"
                    Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
                    synchronized(DebugLog) {
                        DebugLog.getRegistry().remove("splash screen load configs")
                    }
                }
                // When the device is offline, OFFLINE replaces the returned error, so the stub
                // shows the offline state.
                if (launchConfigsError != null) {
                    configsLoadResult = if (!env.isOnline) ErrorType.OFFLINE else launchConfigsError
                } else {
                    updateShortcuts()
                }
            } finally {
                isLoadingConfigs = false
            }
            needConfigsLoad = false
        }

        // A failed load ends the pass before the tab stacks are checked. The error remains until a
        // later load clears it.
        if (configsLoadResult != null) return

        // Stacks are compared after a config load or a tab bar counter change. When they changed
        // after launch, a fresh reload signal is set. The wait then ends at onReloadCompleted or
        // after one second, and the timeout is swallowed.
        if (configsHasBeenLoaded || query.updateTabBarModCount != resultQuery.updateTabBarModCount) {
            if (updateTabStacks(shouldApplyExperiments) && isLaunchFinished()) {
                resetReloadSignal()
            }
            reloadSubject.timeout(1, TimeUnit.SECONDS).onErrorComplete().blockingAwait()
        }
    }

    // A latitude or longitude approximately 0 counts as no saved location, which is how
    // saveRealLocation(null) stores an absence.
    fun getSavedLocation(): AndroidLocation? = prefs.locationInfoLat
        .takeUnless { NumericHelper.approxEqual(it, 0f) }
        ?.let { lat ->
            prefs.locationInfoLon
                .takeUnless { NumericHelper.approxEqual(it, 0f) }
                ?.let { lon ->
                    Point(lat.toDouble(), lon.toDouble()).toAndroidLocation("")
                }
        }

    // Synchronized so the compare and the set of lastEmittedLocation happen together. A null
    // location leaves the nearby shops in metrics empty.
    @Synchronized
    private fun setRealLocation(location: AndroidLocation?) {
        if (lastEmittedLocation == location) return
        lastEmittedLocation = location
        metrics.shopsByUuid = location?.let { repo.getShopsNearby(it, false) }.orEmpty()
    }

    // Returns true when a clear is forced or the manager's stacks differ from the last ones. new
    // is filled only when launchState reports the tabs as not restored. Tab images are preloaded
    // in both cases.
    private fun updateTabStacks(isNeedClearStack: Boolean): Boolean {
        val currentStacks = routerStackManager.tabs
        val lastStacks = tabStacks.current
        return if (isNeedClearStack || currentStacks != lastStacks) {
            if (launchState.isTabsRestored()) tabStacks = TabStacks(currentStacks, null) else {
                tabStacks = TabStacks(currentStacks, currentStacks)
            }
            tabBarImageLoader.preloadTabs(currentStacks, env.isOnline)
            true
        } else false
    }

    // Returns the snapshot and keeps it without new, so a second call returns new = null until the
    // stacks change again.
    fun consumeTabStacks(): TabStacks {
        val tabStacks = this.tabStacks
        this.tabStacks = tabStacks.copy(new = null)
        return tabStacks
    }

    // Only a tap on index 0 of a tab that some auth kit handles reports an auth failure.
    fun onTabSelected(tabId: Int, index: Int) {
        val kit = kits.authKits.find { it.canHandleRequest(tabId) }
        if (kit != null && index == 0) onAuthFailed()
    }

    // Launch source and type are sent to metrics on every attach.
    override fun attach(view: BaseScreenView) {
        super.attach(view)
        metrics.setLaunchInfo(launchHelper.launchSource(), launchHelper.launchType())
        dialogHost = (view as? MainView)?.toolbar?.dialogManager
    }

    // Uses the same 4000 distance rule as isRealLocationChanged, but it also applies while
    // catalogs are loading.
    private fun isRealLocationFar(realLocation: AndroidLocation) =
        locationFacade.isRealLocation(realLocation) && getSavedLocation()?.let {
            realLocation.distanceTo(it) > 4000f
        } ?: false

    // Called from loadData when the update counter changed. It returns at once when no city is
    // selected.
    private fun emitLocationInfo() {
        val cityLocation = locationFacade.selectedCity ?: return
        val isOnline = env.isOnline
        // True when loadStatus is anything but NONE, except OFFLINE while the device is now
        // online. Example: with status NONE it is false, so any pending need for data loads; with
        // status INTERNET it is true, so only a requested reload loads.
        val hadReceivedDataOkOrEmpty = loadStatus.let {
            it != AsyncQueryPresenter.QueryStatus.NONE && !(isOnline && it == AsyncQueryPresenter.QueryStatus.OFFLINE)
        }
        val loadData = isNeedNewData && (isReloadRequested || !hadReceivedDataOkOrEmpty)
        loadTimer.onHomeContentReady(hasEntities, loadData)

        // The selected city was read above, so the event still carries it after clearCity.
        if ((isOnline && loadData) || locationFacade.locatedCity == null) {
            locationFacade.clearCity()
        }

        val realLocation = locationFacade.getCurrentLocation()
        realLocation?.let {
            locationDisposable?.dispose()
            // No locate result is awaited when data will be loaded, no city is detected, or the
            // real location is over 4 km from the saved one; otherwise the located city updates
            // the real location.
            if (loadData || locationFacade.locatedCity == null || isRealLocationFar(it)) {
                locationDisposable = null
            } else {
                locationDisposable = locateUseCase.observeLocation()
                    .subscribe { onLocationDetected(locationFacade.getCityLocation(it)) }
            }
        }

        onLoad()

        // Checked only when no result has been received, so movement alone does not reload data
        // that is already loaded.
        val isRealLocationChanged = !hadReceivedDataOkOrEmpty && isRealLocationChanged(realLocation)
        // An empty repository loads again while online, unless the last attempt failed with an
        // INTERNET error.
        val isRepoEmpty = !repo.hasData() && isOnline && loadStatus != AsyncQueryPresenter.QueryStatus.INTERNET
        val info = LocationInfo(cityLocation, realLocation, locationFacade.locatedCity)
        val now = metrics.elapsedClock.currentEpochMillis()

        if (loadData || isRepoEmpty || isRealLocationChanged) {
            if (DebugLog.isLoggingEnabled()) {
                val message = "emit location info load event, reason: ${
                    when {
                        isRealLocationChanged -> "real location changed"
                        isRepoEmpty -> "repo is empty"
                        isDataOld() -> "data old"
                        else -> "force update"
                    }
                }"
                Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            // This is the load event. Online, the status becomes NONE and the real location is
            // saved as the new reference; offline, the status becomes OFFLINE.
            locationInfoEventSubject.onNext(LocationInfoEvent.LocationAreaSelected(info, now))

            if (isOnline) {
                loadStatus = AsyncQueryPresenter.QueryStatus.NONE
                saveRealLocation(realLocation)
            } else {
                loadStatus = AsyncQueryPresenter.QueryStatus.OFFLINE
            }

            lastEmittedLocation = null
        } else {
            if (DebugLog.isLoggingEnabled()) {
                Log.d(
                    "Lessy",
                    DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name +
                            " emit location info sort event"
                )
            }
            // Nothing needs loading, so the event only asks to reorder the current data for this
            // location.
            locationInfoEventSubject.onNext(LocationInfoEvent.LocationAreaNearby(info, now))
        }

        // hasEntities still holds the value from before this pass, so favorites reload when the
        // repository was empty or cleared.
        if (!hasEntities) favoritesRepository.reloadFromRepo()
        hasEntities = repo.hasData()
        val storedLocation = locationFacade.getCityLocation(cityLocation)
        // Without a locate subscription, the stored city location becomes the real location; with
        // one, onLocationDetected sets it later.
        if (locationDisposable == null) {
            setRealLocation(storedLocation)
        }
        loadTimer.stopHomeContent()

        // The flags are reset last, so the next checkDataUpdate starts from a clean state.
        isNeedNewData = false
        isReloadRequested = false
    }

    // Runs once, on the first splash pass. Both migrations are registered before restoreLocation
    // runs. A restored city with geoId 0 gets a CityRequest built for it.
    private fun initializeLocation() {
        if (!isInitialized) {
            selectionMigrationsController.addMigration(LegacySelectionMigration())
            selectionMigrationsController.addMigration(CitySelectionMigration())
            locationFacade.apply {
                setMigrationsController(selectionMigrationsController)
                restoreLocation()
                selectedCity?.also {
                    metrics.city = it
                    kits.crashlyticsKit?.setSelectedCity(it)
                    if (it.geoId == 0L) CityRequest(dm, locationFacade, env)
                }
            }
            isInitialized = true
        }
    }

    // A loader ERROR maps to INTERNET; any other status maps to NONE and stamps lastUpdateTime.
    // Favorites reload whenever the repository has data.
    private fun onNetworkStateChanged(networkState: DataManager.ResultStatus) {
        loadStatus =
            if (networkState == DataManager.ResultStatus.ERROR) AsyncQueryPresenter.QueryStatus.INTERNET
            else AsyncQueryPresenter.QueryStatus.NONE
        if (loadStatus == AsyncQueryPresenter.QueryStatus.NONE) lastUpdateTime = time.nowMillis()
        hasEntities = repo.hasData()
        if (hasEntities) favoritesRepository.reloadFromRepo()
        notifyChanged()
    }

    // Sets both data flags and a new reload signal, then bumps the clear, update and configuration
    // counters from the current query. loadData then clears the repositories, reloads A/B tests
    // and configs, and emits a load event.
    private fun forceDataUpdate() {
        isNeedNewData = true
        isReloadRequested = true
        resetReloadSignal()
        setQuery(currentQuery.run { copy(clearModCount = clearModCount + 1, updateModCount = updateModCount + 1, updateConfigurationModCount = updateConfigurationModCount + 1) })
    }

    // Marks data as needed when the update is forced or the data is old. It then queries when a
    // city is selected (or before initialization) and any trigger holds. The update counter is set
    // from resultQuery, so several calls before a load collapse into one: with resultQuery at 5,
    // every call sets 6.
    private fun checkDataUpdate(isForceUpdate: Boolean, isSmallLocationChange: Boolean) {
        val isDataOld = isDataOld()
        val isOnline = env.isOnline
        // A forced update ignores the last status but still needs the device to be online.
        val isOkToLoadNewData = (isForceUpdate || loadStatus == AsyncQueryPresenter.QueryStatus.NONE) && isOnline
        isNeedNewData = isNeedNewData || isForceUpdate || isDataOld

        if (DebugLog.isLoggingEnabled()) {
            val info =
                "queryDataUpdate isForceUpdate=$isForceUpdate isNeedNewData=$isNeedNewData hasEntities=$hasEntities isUpdating=${isUpdating} isDataOld=$isDataOld isSmallLocationChange=$isSmallLocationChange isOkToLoadNewData=$isOkToLoadNewData"
            Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
        }

        if ((locationFacade.selectedCity != null || !isInitialized) &&
            (
                    (isNeedNewData && isOkToLoadNewData) ||
                            isSmallLocationChange ||
                            !hasEntities ||
                            isDataOld
                    )
        ) {
            setQuery(currentQuery.copy(updateModCount = resultQuery.updateModCount + 1))
            if (isForceUpdate) {
                showLoadSnackBarResult = isOnline
                notifyChanged()
            }
        } else if (isNeedNewData && !isOnline) {
            loadStatus = AsyncQueryPresenter.QueryStatus.OFFLINE
            sync()
        }
    }

    // Needs settings with stats enabled and 12 hours since the last report. The time is stored
    // before reporting, so a failing report is not retried until the next period.
    private fun sendStatsIfNeeded() {
        val settings = context.getAppComponent().appConfigs.getSettings()
        if (settings != null && settings.isStatsReportEnabled &&
            time.isExpired(prefs.lastStatsReportTime, DateUtils2.hoursToMillis(12))
        ) {
            prefs.lastStatsReportTime = time.nowMillis()
            StatsReporter(env, metrics).reportStorageUsage()
        }
    }

    // A saved time of 0 or less counts as old. Otherwise the data is old once compareDays of now
    // against the saved time is positive.
    fun isDataOld(): Boolean = prefs.dataSavedTime
        .takeIf { it > 0 }?.let {
            DateUtils2.compareDays(time.currentCalendar(), time.calendarAt(it)) > 0
        } ?: true

    override fun onCleared() {
        super.onCleared()
        dialogHost = null
    }

    // The first-launch date is written only while it is still 0.
    fun incrementLaunchCount() {
        prefs.launchCount++
        if (prefs.dateFirstLaunch == 0L) {
            prefs.dateFirstLaunch = time.nowMillis()
        }
    }

    // True only with no visible items, nothing loading or updating, and loadStatus NONE, so the
    // error and offline states are never mistaken for empty.
    @MainThread
    fun canShowEmptyState(
        catalogsLoadState: LoadState,
        hasVisibleItems: Boolean,
        isUpdatingUi: Boolean
    ): Boolean = !hasVisibleItems && !(
            isUpdating || catalogsLoadState.isLoading || isUpdatingUi
            ) && loadStatus == AsyncQueryPresenter.QueryStatus.NONE

    // All six conditions must hold, including a launch count above 1 and no existing shortcut.
    fun shouldShowRateHint(): Boolean =
        BuildFlags.IS_ZENNOLIX_BUILD &&
                !prefs.isScannerFabTutorialShown &&
                !shortcutManager.hasShortcut() &&
                prefs.launchCount > 1 &&
                !Experiments.resolveShortcutAb(experiments, prefs) &&
                !prefs.isDisableNotBelarusShortcuts

    // Clears the login prompt state, then starts a fresh auth that is not a relogin.
    fun resetAuth() {
        authViewDelegate.reset()
        authPresenter.startAuth(isRelogin = false)
    }

    // Ignored while a configuration update is queued but not yet loaded, so repeated taps do not
    // stack reloads.
    @MainThread
    fun showRateHintStub(errorType: ErrorType) {
        if (resultQuery.updateConfigurationModCount != currentQuery.updateConfigurationModCount) return
        metrics.EventBuilder("ErrorButtonClick").apply {
            putScreenName("MainScreen")
            putErrorTypeBySlug(errorType)
            action("retryAgain")
            send()
        }
        forceDataUpdate()
    }

    fun onRetry() {
        isSessionStart = true
        notifyChanged()
    }

    // Marks navigation as started in launchState and asks the next loadData to send stats. If the
    // launch had already completed, it reopens the launch and bumps the splash counter, so
    // loadData runs the splash pass again.
    fun onFirstStart() {
        launchState.setNavigationStarted(true)
        isRateRequested = true
        utmSessionLifecycle.onNavigationStarted()
        if (launchState.isLaunchCompletedFlag()) {
            launchState.setLaunchCompleted(false)
            resetReloadSignal()
            setQuery(currentQuery.run { copy(splashScreenModCount = splashScreenModCount + 1) })
        }
    }

    // Kept for the view to read after notifyChanged.
    fun onDeferredDeepLinkReceived(deeplink: Uri) {
        if (DebugLog.isLoggingEnabled()) {
            val info = "onDeferredDeepLinkReceived $deeplink"
            Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
        }
        deferredDeeplink = deeplink
        notifyChanged()
    }

    // Besides the welcome flag, the shortcut is added on every foreground entry.
    fun onEnterForeground() {
        markWelcomeShown()
        shortcutManager.addShortcut()
    }

    // A false launch-completed flag means a splash pass: launchSplash, experiments, config load
    // and migration run. A later pass only reloads A/B tests when asked. The method blocks on Rx
    // calls and on the reload signal, so it holds its thread for that time.
    override fun loadData(query: MainQuery) {
        // Read before resetSplashIfNoCredentials, so a credentials reset reruns the splash but not
        // as a first start; story clearing and the update check are then skipped.
        val isFirstStart = !launchState.isLaunchCompletedFlag()
        resetSplashIfNoCredentials()

        // After launch, it is true only when a reload is pending and the tutorial has not been
        // shown. During splash, it is the stored pref.
        val isTutorialShown = if (launchState.isLaunchCompletedFlag()) {
            isReloadPending && !prefs.isTutorialShown
        } else prefs.isTutorialShown

        val shouldApplyExperiments: Boolean
        val isSplashLoaded: Boolean
        val isNeedToReset: Boolean
        if (!launchState.isLaunchCompletedFlag()) {
            loadTimer.onSplashFinished(isNavigationStarted)
            launchSplash(
                isFirstStart, isTutorialShown,
            )
            shouldApplyExperiments = shouldApplyExperiments()
            isSplashLoaded = true
            isNeedToReset = true
        } else {
            if (isTutorialShown) {
                notifyChanged()
            }

            shouldApplyExperiments = handleAbUpdate(query)
            isSplashLoaded = false
            isNeedToReset = false
        }
        loadConfigsIfNeeded(query, shouldApplyExperiments)
        // Migration runs after configs and only on a splash pass; in the IS_ZENNOLIX_BUILD build
        // it blocks here.
        if (!launchState.isLaunchCompletedFlag()) startSplashMigration()

        // A reload requested during this pass reopens the launch flag, so the checks below see a
        // splash-like state.
        if (isReloadPending) {
            launchState.setLaunchCompleted(false)
            isReloadPending = false
        }

        if (isSplashLoaded) {
            loadTimer.stopSplashScreen()
        }

        // True when the launch flag is false at this point, either on a splash pass or right after
        // a reload reopened it.
        val isSplashDone = !launchState.isLaunchCompletedFlag()
        // In the IS_LESSY_BUILD build, before the tutorial, a default location from settings
        // selects a city. The splash counter bump and pending reload make the next pass launch
        // again with it.
        if (BuildFlags.IS_LESSY_BUILD && isSplashDone && !prefs.isTutorialShown) {
            val settings = configsProvider.value.getSettings()
            val isLocationUnlocked =
                settings != null && settings.isDefaultLocationEnabled && applyDefaultLocation()
            if (isLocationUnlocked) {
                launchState.isAbLoaded = true
                setQuery(currentQuery.run { copy(splashScreenModCount = splashScreenModCount + 1) })
                isReloadPending = true
            }
        }

        // Completes the launch unless it is still waiting for a location with no city selected.
        if (!isWaitingForLocation || locationFacade.selectedCity != null) {
            launchState.setLaunchCompleted(true)
        }

        // Called only after a splash pass.
        if (isNeedToReset) authPresenter.onLaunch()

        if (isRateRequested) {
            sendStatsIfNeeded()
            isRateRequested = false
        }

        // Cleared before emitLocationInfo, so its hasEntities check reloads favorites.
        if (query.clearModCount != resultQuery.clearModCount) {
            hasEntities = false
            adRepo.clear()
            repo.clear()
        }

        if (query.updateModCount != resultQuery.updateModCount) {
            if (isSplashDone && isLaunchFinished()) notifyChanged()
            emitLocationInfo()
        }

        // Still waiting: the located city is tried. When the refresh selects no city, the launch
        // is marked completed.
        if (isWaitingForLocation && locationFacade.selectedCity == null && !refreshCityLocation()) {
            launchState.setLaunchCompleted(true)
        }
    }

    // Saves the current location through the locate use case, ignoring errors, then selects the
    // located city. Returns false when no city is located or selectCity returns false.
    private fun refreshCityLocation(): Boolean {
        locateUseCase.saveLocation(locationFacade.getCurrentLocation())
            .onErrorComplete()
            .blockingAwait()
        return locationFacade.locatedCity?.let { locationFacade.selectCity(it) } ?: false
    }

    // Applies only after initialization with no city selected. Returns true when the provider
    // gives a location, which also becomes the city in metrics and the crash kit.
    private fun applyDefaultLocation(): Boolean {
        val provider = defaultLocationProvider.takeIf {
            isInitialized && locationFacade.selectedCity == null
        }
        return provider?.getCurrentLocation()
            ?.also {
                locationFacade.setCity(it)
                metrics.city = it
                kits.crashlyticsKit?.setSelectedCity(it)
            } != null
    }

    // takeExperiments gives the previous set, and every handler compares it with the current one.
    // map runs each handler even when logging is off; its results are only used for the log.
    private fun applyExperiments(): Boolean {
        val prevExperiments = experiments.takeExperiments()
        metrics.setExperiments(experiments)
        val shouldApplyExperiments = shouldApplyExperiments()
        // The second flag is true while navigation has not started.
        val applyParams = ExperimentHandler.ChangesContext(shouldApplyExperiments, !isNavigationStarted)
        val applyResult = experimentHandlers.map { h ->
            "${h::class.java.simpleName} -> ${h.checkChanges(prevExperiments, experiments, applyParams)}"
        }
        if (DebugLog.isLoggingEnabled()) {
            val info = "apply experiments result: ab handlers results = $applyResult "
            Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
        }
        return shouldApplyExperiments
    }

    // A completed launch with a blank duid or auth pref is reopened and configs are marked for
    // reload. A new reload signal is created only when none is pending.
    private fun resetSplashIfNoCredentials() {
        if (launchState.isLaunchCompletedFlag()) {
            if (prefs.zennolixDuid.isBlank() || prefs.zennolixAuth.isBlank()) {
                launchState.setLaunchCompleted(false)
                needConfigsLoad = true
                if (!isReloadPending) resetReloadSignal()
            }
        }
    }

    // A null value stores 0 and 0, which getSavedLocation reads as no location.
    private fun saveRealLocation(value: AndroidLocation?) {
        prefs.locationInfoLat = value?.latitude?.toFloat() ?: 0f
        prefs.locationInfoLon = value?.longitude?.toFloat() ?: 0f
    }

    // Restores a session when possible; otherwise it launches from scratch and records the error.
    // The UTM launch call and, on a first start, story clearing and the update check follow in
    // both cases.
    private fun launchSplash(
        isFirstStart: Boolean,
        isTutorialShown: Boolean
    ) {
        // Reset first, so a skipped or failed lookup leaves the value false.
        launchState.setFirstNavigationToMain(false)
        if (!isEmptyState && !launchState.isFirstNavigationKnown()) {
            // Any exception is logged and counted as false.
            val isFirstNavigationToMain = try {
                launchDelegate.isFirstNavigationToMain()
            } catch (e: Throwable) {
                if (DebugLog.isLoggingEnabled()) {
                    Log.e(
                        "Lessy",
                        DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTraceString(e)
                    )
                }
                null
            }
            launchState.setFirstNavigationToMain(isFirstNavigationToMain == true)
        }

        initializeLocation()

        if (launchDelegate.tryRestoreSession()) {
            if (DebugLog.isLoggingEnabled()) {
                val info = "splash screen result with restored session: " +
                        "$launchState,isNavigationStarted = $isNavigationStarted"
                Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
            }
        } else {
            // A fresh launch starts from a reset state with no recorded error.
            launchState.reset()
            launchErrorType = null

            val cityLocationExists = locationFacade.selectedCity != null
            val launchError = launchDelegate.launch(cityLocationExists, isTutorialShown)
                .traceCompletable("splash screen launch").blockingGet()
            val launchException = launchError as? ReloginException
            launchState.setPendingRelogin(launchException?.isAvailable ?: false)

            // Only recoverable auth errors become a launch error type, which blocks the config
            // load. Other errors leave launchErrorType null.
            val hasErrors = launchError is LaunchDelegate.RecoverableAuthError
            val isNeedApplyExperiments = isNeedStartSession()

            if (hasErrors) {
                // Known subtypes map to their own stub type; any other recoverable error shows the
                // offline stub.
                launchErrorType = when (launchError) {
                    is LaunchDelegate.NoYandexIdsException -> ErrorType.YANDEX_IDS_LOAD_ERROR
                    is LaunchDelegate.NoAuthException -> ErrorType.AUTH_LOAD_ERROR
                    else -> ErrorType.OFFLINE
                }
            } else if (isNeedApplyExperiments) {
                applyExperiments()
            }

            // With a city already selected, the A/B tests count as loaded.
            if (cityLocationExists) {
                launchState.isAbLoaded = true
            }

            if (DebugLog.isLoggingEnabled()) {
                val info = "splash screen result: " +
                        "$launchState,apply experiments = $isNeedApplyExperiments (isEmptyState = $isEmptyState, isNavigationStarted = $isNavigationStarted, isNeedStartSession = ${utmSession.isNeedStartSession()})\nsplash screen error = $launchError,\namAllowed = ${prefs.amAllowed},"
                Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
            }
        }

        utmSessionLifecycle.onLaunch()

        // Errors while clearing story progress are logged and swallowed, so the update check still
        // runs.
        if (isFirstStart) {
            try {
                if (DebugLog.isLoggingEnabled()) {
                    val info = "->apply story progress"
                    Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
                    synchronized(DebugLog) {
                        DebugLog.getRegistry().put("apply story progress", ElapsedTimer())
                    }
                }
                storyRepository.clearStoryProgress()
                if (DebugLog.isLoggingEnabled()) {
                    val elapsed = DebugLog.getRegistry()["apply story progress"]?.elapsed() ?: 0L
                    val info = "<-apply story progress time=$elapsed"
                    Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
                    synchronized(DebugLog) {
                        DebugLog.getRegistry().remove("apply story progress")
                    }
                }
            } catch (e: Throwable) {
                if (DebugLog.isLoggingEnabled()) {
                    Log.e(
                        "Lessy",
                        DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTraceString(e)
                    )
                }
            }
            updateManager.checkForUpdates(isForceUpdateCheck)
        }
    }

    // Equals isNavigationStarted || !isEmptyState, so it is false only while the state is empty
    // and navigation has not started.
    private fun shouldApplyExperiments() = isNavigationStarted || (!isEmptyState && !isNavigationStarted)

    // True while the state is empty before navigation starts, or when the UTM session asks for a
    // new session.
    private fun isNeedStartSession() = (isEmptyState && !isNavigationStarted) || utmSession.isNeedStartSession()

    fun buildUri(url: String, args: Map<String, String>) =
        buildUriWithArgs(placeholderResolver, url, args)

    // Parses url and appends each arg as a query parameter, with placeholders in the value
    // substituted. Keys are used as given, and existing parameters stay in place.
    fun buildUriWithArgs(placeholderResolver: PlaceholderResolver, url: String, args: Map<String, String>): Uri =
        Uri.parse(url).buildUpon().apply {
            args.forEach { (key, value) ->
                appendQueryParameter(
                    key,
                    placeholderResolver.substitute(value)
                )
            }
        }.build()

    // A null formName uses the default_lessy path segment.
    fun buildRedirectUrl(formName: String? = null): String = Uri.parse("https://redirect.app.example")
        .buildUpon()
        .appendPath(formName ?: "default_lessy")
        .build()
        .toString()

    // Missing keys become empty strings. When all five are empty, the earlier pending values are
    // kept; either way they are then saved by saveUtmAndReset.
    fun setUtmFromArgs(args: Map<String, String>) {
        val properties = UtmProperties(
            args["utmCampaign"].orEmpty(),
            args["utmContent"].orEmpty(),
            args["utmMedium"].orEmpty(),
            args["utmSource"].orEmpty(),
            args["utmTerm"].orEmpty()
        )
        if (properties.hasAnyValue()) utmProperties = properties
        saveUtmAndReset()
    }

    // Same rule as setUtmFromArgs: link values replace the pending ones only when any of them is
    // set.
    fun applyAppLink(appLink: AppLink) {
        if (appLink.utmProperties.hasAnyValue()) utmProperties = appLink.utmProperties
        saveUtmAndReset()
    }

    fun getPlaceholders(): Map<String, String> = placeholderResolver.getValues()

    /**
     * The root the app reopens when the back stack is cleared: no config names a root URL, so the
     * main screen's own deep link (host "mainscreen", app/app/deeplink/DeepLinkRouter.kt).
     */
    fun configsLoadResult(): String = "zennolix://mainscreen"

    // Each call adds another listener to the one shared tracker and returns that tracker as the
    // load state.
    fun observeCatalogsLoadState(onChanged: () -> Unit): LoadState {
        val tracker = locationDataObserver
        tracker.addListener(onChanged)
        return tracker
    }

    fun getRealLocation(): AndroidLocation? = locationFacade.getCurrentLocation()

    fun getReloginPayload(): ReloginPayload? = launchState.consumeReloginPayload()

    fun isValidLocation(loc: AndroidLocation): Boolean = locationFacade.isRealLocation(loc)

    fun isFavorite(shop: Shop): Boolean = favoritesRepository.isFavoriteShop(shop)

    // Returns false while a reload is pending, even after the launch has completed.
    fun isLaunchFinished(): Boolean = launchState.isLaunchCompletedFlag() && !isReloadPending

    @MainThread
    fun loadTabIcon(url: String, target: ImageView) {
        tabBarImageLoader.showImage(url, target)
    }

    fun onAuthFailed() {
        authFailedSubject.onNext(Unit)
    }

    /**
     * The location permission changed (the home screen's PermissionWatcher): a grant updates the
     * data for the location that can now be found, a denial only when the data are old.
     */
    fun reconnectRemoteConfig(isGeoAuthorized: Boolean) {
        checkDataUpdate(isForceUpdate = isGeoAuthorized, isSmallLocationChange = false)
    }

    fun refreshView() {
        notifyChanged()
    }

    /**
     * A relogin left pending by the launch or the migration asks once for the login prompt: the
     * required one when signed out, the optional one when still signed in. Null asks for none.
     */
    val pendingLoginPrompt: Boolean?
        get() = if (launchState.consumePendingRelogin()) !authPresenter.isAuthorized() else null

    // Lets a blocked loadConfigsIfNeeded continue before its one-second timeout.
    fun onReloadCompleted() {
        reloadSubject.onComplete()
    }

    fun resolveUrl(inputUrl: String) = placeholderResolver.substituteUrl(inputUrl)

    fun requestDataUpdate(isForceUpdate: Boolean) {
        checkDataUpdate(isForceUpdate, false)
    }

    fun resetUtmProperties() {
        utmProperties = UtmProperties()
    }

    fun setLocatorEnabled(enabled: Boolean) {
        locator.setEnabled(enabled)
    }

    fun markColdStart(isColdStart: Boolean) {
        launchHelper.isColdStart = isColdStart
    }

    fun markDeepLinkStart(isDeepLinkStart: Boolean) {
        launchHelper.isDeepLinkStart = isDeepLinkStart
    }

    fun markWelcomeShown() {
        prefs.isWelcomeShown = true
    }

    // The launch error takes precedence over the config error.
    fun getErrorType(): ErrorType? = launchErrorType ?: configsLoadResult

    // The location itself is ignored; any update counts as a small location change.
    private fun onLocationUpdated(location: AndroidLocation) = checkDataUpdate(false, true)

    private fun onLocationDetected(location: AndroidLocation) {
        setRealLocation(location)
    }

    private fun onFavoriteAdded(it: Retailer) = showFavoriteAddedDialog(it)

    private fun isNotLoadingConfigs(it: List<RouterTabStack>) = !isLoadingConfigs

    // Based on resultQuery, so a burst of stack changes before a load asks for one tab bar update.
    private fun onRouterStacksChanged(it: List<RouterTabStack>) =
        setQuery(currentQuery.copy(updateTabBarModCount = resultQuery.updateTabBarModCount + 1))

    // Forces a full reload through forceDataUpdate.
    private fun onLocationOrLanguageChanged() = forceDataUpdate()

    private fun onAuthStateChanged() = notifyChanged()

    // A loader stream error is reported as an ERROR network state.
    private fun onLocationLoadError(it: Throwable) = onNetworkStateChanged(DataManager.ResultStatus.ERROR)

    // Debug description with the real location, the selected city's location and whether new data
    // is needed.
    override fun toString(): String = TextFormatter.describeObject(
        super.toString(),
        "realLocation" to getRealLocation(),
        "cityLocation" to
                locationFacade.selectedCity?.let(locationFacade::getCityLocation),
        "isNeedNewData" to isNeedNewData,
    )
}
