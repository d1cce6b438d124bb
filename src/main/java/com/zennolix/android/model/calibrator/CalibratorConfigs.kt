/*
 * Loads the calibrator configuration and shares it with the rest of the app through reactive
 * streams and synchronous getters. updateConfigs runs one load at a time, pushes the parsed config
 * to configPublisher and stores the resulting registry in contextSubject, which most getters and
 * Single or Maybe accessors read from. Web app configs that the loader reports one by one go out
 * on webAppFetchPublisher and clear configsCache, the lazily built name-to-config map. After every
 * load attempt, whether it succeeds or not, the pending city change is emitted and
 * observeDiagnostics fires.
 */
package com.zennolix.android.model.calibrator

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.annotation.WorkerThread
import com.zennolix.android.dto.AbtConfig
import com.zennolix.android.dto.Analytics
import com.zennolix.android.model.BackgroundWorkManager
import com.zennolix.android.model.MainScreenConfig
import com.zennolix.android.model.TabBarModel
import com.zennolix.android.model.barcode.ScannerConfiguration
import com.zennolix.android.model.webapp.CityChangeSignal
import app.endpoints.EndpointsRepository
import app.http.cache.ResponseOrigin
import app.webview.JsonValue
import app.session2.LaunchState
import app.endpoints2.EndpointCache
import java.util.concurrent.atomic.AtomicBoolean

class CalibratorConfigs(
    private val endpointsRepository: EndpointsRepository,
    private val vitalEndpointsDelegate: EndpointCache,
    private val envInfoChanges: CityChangeSignal,
    private val backgroundWorkManager: BackgroundWorkManager,
    private val launchState: LaunchState,
    private val configsLoaderFactory: CalibratorConfigsLoaderFactory
) : Configs {

    private val loaderParams = CalibratorConfigsLoaderFactory.LoaderTraits(
        shouldLoadAssets = false,
        shouldSendMetrics = true,
        shouldStaleIfError = true,
        shouldPrefetchResources = false,
        shouldUpdateWebAppEngineInfo = true,
        shouldPreferResponseFromCache = false,
        shouldCheckEndpointReachability = true
    )
    /**
     * Built once with the default traits; updateConfigs builds a separate cache-preferring loader
     * when the device was found offline.
     */
    private val configsLoader = configsLoaderFactory.createLoader(loaderParams)

    /**
     * Lets only one updateConfigs call load at a time; a second caller returns at once instead of
     * waiting for the running load.
     */
    private val loading = AtomicBoolean()
    /**
     * As a BehaviorSubject, this replays the latest parsed config to new subscribers of
     * observeFlags, observeState and observeTasks, and emits nothing before the first successful
     * load.
     */
    private val configPublisher = BehaviorSubject.create<CalibratorConfigsLoader.ParsedCalibrator>()
    @Volatile
    private var configsCache: Map<String, WebAppConfig>? = null
    /**
     * Subscribers that arrive before the first load wait for it; later ones get the latest
     * context, or the NoContentException if the first load failed.
     */
    private val contextSubject = LatestValueSubject<CalibratorWebAppRegistry>()
    private val webAppFetchPublisher = PublishSubject.create<Pair<ResponseOrigin, WebAppConfig>>()
    private val refreshSubject = BehaviorSubject.create<Unit>()
    private var reloadDisposable: io.reactivex.disposables.Disposable? = null

    private val loadListener = object : CalibratorConfigsLoader.WebAppLoadListener {
        override fun onWebAppConfigLoaded(configs: CalibratorConfigsLoader.ParsedCalibrator, webAppConfig: WebAppConfig, origin: ResponseOrigin) =
            publishWebAppConfig(webAppConfig, origin)
    }

    override fun observeFlags(): Observable<TabBarModel> = configPublisher.map { it.navigationConfig.tabBar }
    override fun observeState(): Observable<MainScreenConfig> = configPublisher.map { it.navigationConfig }
    override fun observePools(): Observable<Pair<ResponseOrigin, WebAppConfig>> = webAppFetchPublisher.hide()
    override fun observeTasks(): Observable<List<Configs.ConfigTask>> = configPublisher.map { it.webAppLoadModes }

    private fun publishWebAppConfig(config: WebAppConfig, origin: ResponseOrigin) {
        configsCache = null
        webAppFetchPublisher.onNext(origin to config)
    }

    private fun getConfigUrl(): String =
        vitalEndpointsDelegate.getEndpointUrl("config")
            ?: endpointsRepository.currentEnvironment.calibratorUrl

    /**
     * Returns the cached map, or else builds it from the current registry and caches it. With no
     * context yet it returns an empty map and leaves the cache unset, so the next call tries
     * again.
     */
    @Synchronized
    private fun getConfigsMap(): Map<String, WebAppConfig> = configsCache
        ?: contextSubject.value?.getLoadedWebApps().also { configsCache = it }
        ?: emptyMap()

    override fun observeDiagnostics(): Observable<Unit> = refreshSubject
    override fun observeEvents(): Observable<Unit> = envInfoChanges

    override fun getAbtConfig(): AbtConfig? = contextSubject.value?.configs?.abtConfig

    override fun getBarcodeConfig(): ScannerConfiguration? = contextSubject.value?.configs?.barcodeSettings
    /**
     * Completes empty rather than failing when the loaded config has no barcode settings.
     */
    override fun observeBarcodeConfigs(): Maybe<ScannerConfiguration> =
        contextSubject.flatMapMaybe { loadContext ->
            loadContext.configs.barcodeSettings?.let { barcode -> Maybe.just(barcode) } ?: Maybe.empty()
        }

    override fun getSettings(): Features2? = contextSubject.value?.configs?.features
    override fun getFeatures(): Single<Features2> = contextSubject.map { it.configs.features }

    override fun loadFeatureConfigs(): Single<List<WebAppConfig>> = contextSubject.flatMap { it.loadWebApps(true) }

    override fun loadAnalytics(): Single<Analytics> = contextSubject.map { it.configs.analytics }

    override fun loadConfigByName(name: String): Single<WebAppConfig> =
        contextSubject.flatMap { c -> c.getWebApp(name) }

    override fun observeConfigByName(name: String): Maybe<WebAppConfig> =
        contextSubject.flatMapMaybe { c -> configsLoader.loadWebApp(c, name) }

    override fun observeLoadState(): Single<JsonValue> = contextSubject.map { c -> c.configs.rawBody }

    /**
     * Reads the volatile cache without locking and only takes the lock when the cache is empty.
     */
    override fun getConfigsByName(): Map<String, WebAppConfig> = configsCache ?: getConfigsMap()

    @WorkerThread
    override fun updateConfigs(version: Int) {
        if (!loading.compareAndSet(false, true)) {
            return // already
        }
        // if loading fails, the previous context is published again
        var loadContext = contextSubject.value
        try {
            // The copy changes only shouldPreferResponseFromCache; every other trait stays as in
            // loaderParams.
            val loader = if (launchState.triedDeviceOffline)
                configsLoaderFactory.createLoader(loaderParams.copy(shouldPreferResponseFromCache = true)) else configsLoader
            loadContext = loader.loadConfigs(getConfigUrl(), version, loadListener)
            configsCache = null
            // contextSubject still holds the old registry here, because the new one is only
            // published in finally, so this disposes the old one. If the load above threw, this
            // line is skipped and the old context stays usable.
            contextSubject.value?.dispose()
            configPublisher.onNext(loadContext.configs)
            endpointsRepository.updateEnvironments(loadContext.response.config.endpoints)
            // Any earlier background reload is disposed first so that only one runs; a failed web
            // app load enqueues an empty list instead of passing the error on.
            if (loadContext.configs.features.backgroundFetchEnabled) {
                reloadDisposable?.dispose()
                reloadDisposable = loadContext.loadWebApps(true)
                    .onErrorReturnItem(emptyList())
                    .subscribe(::enqueueConfigsWork)
            }
        } finally {
            // loadContext is null only when there was no earlier context and the load failed. An
            // exception from the try block still reaches the caller after this block runs.
            loadContext?.also {
                contextSubject.onSuccess(it)
                // A map built from the previous context before this point is dropped here.
                synchronized(this) { configsCache = null }
            }
            if (loadContext == null) {
                // Subscribers waiting on the first load get this error instead of waiting forever.
                contextSubject.onError(Configs.NoContentException())
            }
            // Reset before the signals below, so a listener reacting to them can start another
            // update.
            loading.set(false)
            envInfoChanges.emitPendingChange()
            refreshSubject.onNext(Unit)
        }
    }

    /**
     * Hands the config URL, resolved at this moment, to background work together with the loaded
     * web app configs.
     */
    private fun enqueueConfigsWork(configs: List<WebAppConfig>) {
        backgroundWorkManager.enqueueConfigs(getConfigUrl(), configs)
    }
}
