/*
 * Builds a CalibratorConfigsLoader from shared dependencies, turning optional collaborators on or
 * off with the LoaderTraits flags. Depending on the flags, the engine info source is wrapped in a
 * caching adapter, a ConfigReporter is created and registered with the session observable, and the
 * endpoint cache is either passed through or replaced by null. Asset registration and prefetching
 * go through a private WebAppCacheManager that forwards to WebAppResourceManager and
 * PrefetchManager. Every createLoader call makes new wrapper instances, so their cached state
 * belongs to one loader only.
 */
package com.zennolix.android.model.calibrator

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.subjects.SingleSubject
import app.analytics.AnalyticsTracker
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.build.AppEnvironment
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.NavigationConfigMapper
import com.zennolix.android.model.webapp.EngineInfo
import com.zennolix.android.model.webapp.WebAppSessionSource
import com.squareup.moshi.Moshi
import app.config.ConfigReporter
import app.prilanix.WebAppDevParam.WebAppDevParamStore
import app.endpoints2.EndpointCache
import app.http.CachedFetcher
import prefetch.PrefetchManager
import app.session.SessionObservable

class CalibratorConfigsLoaderFactory(
    private val env: AppEnvironment,
    private val prefs: Prefs,
    private val moshi: Moshi,
    private val metrics: AnalyticsTracker,
    private val scheduler: Scheduler,
    private val httpClient: CachedFetcher,
    private val prefetchFacade: PrefetchManager,
    private val resourceManager: WebAppResourceManager,
    private val activityProvider: MainActivityProvider,
    private val sessionLifecycle: SessionObservable,
    private val engineInfoProvider: WebAppSessionSource,
    private val devParamRepository: WebAppDevParamStore?,
    private val vitalEndpointsDelegate: EndpointCache,
    private val navigationConfigFactory: NavigationConfigMapper
) {
    fun createLoader(loaderTraits: LoaderTraits): CalibratorConfigsLoader {
        // The local name shadows the constructor property. The wrapper's cached engine info lives
        // as long as the returned loader does.
        val engineInfoProvider = if (loaderTraits.shouldUpdateWebAppEngineInfo) {
            CachedEngineInfoProvider(engineInfoProvider)
        } else {
            engineInfoProvider
        }
        // A new reporter is added as a session observer on every call with shouldSendMetrics set,
        // and nothing here removes it.
        val configReporter = if (loaderTraits.shouldSendMetrics) {
            ConfigReporter(env, prefs, metrics, activityProvider).also {
                sessionLifecycle.addObserver(it)
            }
        } else {
            null
        }
        val cacheManager = ResourceAwareLoadingStrategy(loaderTraits.shouldLoadAssets, resourceManager,
            loaderTraits.shouldPrefetchResources, prefetchFacade)
        val vitalEndpoints = if (loaderTraits.shouldCheckEndpointReachability) {
            vitalEndpointsDelegate
        } else {
            null
        }

        return CalibratorConfigsLoader(
            moshi = moshi,
            scheduler = scheduler,
            preferCache = loaderTraits.shouldPreferResponseFromCache,
            staleIfError = loaderTraits.shouldStaleIfError,
            httpClient = httpClient,
            resourceLoader = cacheManager,
            engineInfoProvider = engineInfoProvider,
            devParamRepository = devParamRepository,
            configMetrics = configReporter,
            vitalEndpointsDelegate = vitalEndpoints,
            navigationConfigFactory = navigationConfigFactory
        )
    }

    data class LoaderTraits(
        val shouldLoadAssets: Boolean,
        val shouldSendMetrics: Boolean,
        val shouldStaleIfError: Boolean,
        val shouldPrefetchResources: Boolean,
        val shouldUpdateWebAppEngineInfo: Boolean,
        val shouldPreferResponseFromCache: Boolean,
        val shouldCheckEndpointReachability: Boolean
    )

    /**
     * Adapter whose session falls back to a single main-thread read of currentSession when the
     * wrapped session is null.
     */
    private class CachedEngineInfoProvider(
        private val engineInfoProvider: WebAppSessionSource
    ) : WebAppSessionSource {

        private var cachedEngineInfo: SingleSubject<EngineInfo>? = null

        override val session: EngineInfo? get() {
            // When the wrapped session is null, the calling thread blocks until the main-thread
            // task completes the subject.
            return engineInfoProvider.session ?: fetchEngineInfo().blockingGet()
        }

        // Requested once on the main thread; later callers share the same result.
        @Synchronized
        private fun fetchEngineInfo(): SingleSubject<EngineInfo> {
            // The synchronized check-then-set ensures only one main-thread task is ever posted,
            // even with concurrent callers. The SingleSubject replays its value to later callers,
            // so the fallback is read once and never refreshed.
            cachedEngineInfo?.also { return it }
            val result = SingleSubject.create<EngineInfo>()
            // The subject is stored before the task is posted, so callers that arrive while it is
            // still pending reuse it.
            cachedEngineInfo = result
            MainThreadRunner.runOnMainThread {
                result.onSuccess(engineInfoProvider.currentSession)
            }
            return result
        }

        @AnyThread
        override fun setRegexp(regexp: String) = engineInfoProvider.setRegexp(regexp)

        @get:AnyThread
        override val engineName get() = engineInfoProvider.engineName

        @get:MainThread
        override val currentSession get() = engineInfoProvider.currentSession

        @MainThread
        override fun refreshSession() = engineInfoProvider.refreshSession()
    }

    /**
     * In prefetch, asset loading and resource prefetching follow the flags. In preload, the
     * config's full layout assets are always registered.
     */
    private class ResourceAwareLoadingStrategy(
        private val shouldLoadAssets: Boolean,
        private val resourceManager: WebAppResourceManager,
        private val shouldPrefetchResources: Boolean,
        private val prefetchFacade: PrefetchManager
    ) : WebAppCacheManager {
        override fun prefetch(webAppConfig: WebAppConfig): Completable {
            // With shouldLoadAssets off, the config is still registered with an empty list. This
            // replaces any earlier registration and gives waitResources an entry to wait on.
            resourceManager.registerConfig(webAppConfig, if (shouldLoadAssets) {
                webAppConfig.layoutAssets
            } else {
                emptyList()
            })
            // The enqueue runs eagerly, before anyone subscribes. When prefetching is off, the
            // queue is cleared so entries from earlier configs do not remain.
            val prefetchJob = if (shouldPrefetchResources) {
                prefetchFacade.enqueue(webAppConfig.prefetch)
                prefetchFacade.completion
            } else {
                prefetchFacade.clear()
                Completable.complete()
            }
            // andThen subscribes to the prefetch completion only after this config's assets have
            // finished loading.
            return resourceManager.waitResources(webAppConfig.name).andThen(prefetchJob)
        }

        override fun preload(webAppConfig: WebAppConfig): Completable {
            resourceManager.registerConfig(webAppConfig, webAppConfig.layoutAssets)
            // This does not cancel anything: it raises the queue priority of the config that was
            // just registered, so its assets are fetched ahead of others.
            resourceManager.cancelConfigLoad(webAppConfig.name)
            return resourceManager.waitResources(webAppConfig.name)
        }

        /**
         * This only raises queue priority for the pending assets and leaves the config's entry in
         * place.
         */
        override fun remove(configName: String) {
            resourceManager.cancelConfigLoad(configName)
        }
    }
}
