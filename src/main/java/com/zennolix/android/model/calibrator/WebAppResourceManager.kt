/*
 * Queues asset downloads per config and runs them as one shared pass with bounded concurrency,
 * while callers can wait on a single config's assets. registerConfig stores a fresh
 * CompletableSubject under the config name and passes it to AssetPrefetchQueue together with the
 * assets, then starts a pass if none is running. A pass pulls queue items one at a time and
 * fetches up to maxConcurrency of them at once on the scheduler. When the pass ends,
 * onLoadFinished resets currentLoad and starts another pass if configs are still pending.
 * getCachedAsset reads only from the HTTP cache.
 */
package com.zennolix.android.model.calibrator

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.CompletableSource
import io.reactivex.Emitter
import io.reactivex.Flowable
import io.reactivex.subjects.CompletableSubject
import androidx.annotation.WorkerThread
import app.http.cache.CachePolicy
import com.zennolix.android.dto.CalibratorResponse
import io.reactivex.disposables.Disposable
import app.http.CachedFetcher
import app.webview.BridgeResponse
import app.util.logd

class WebAppResourceManager(
    private val maxConcurrency: Int,
    private val scheduler: Scheduler,
    private val httpCachingClient: CachedFetcher
) {
    /**
     * Keeps data associated with particular webapp.
     */

    private val resourceStorage = AssetPrefetchQueue(httpCachingClient)
    /**
     * Keyed by config name.
     * Guarded by [configLoads].
     */
    private val configAssetUrls = HashMap<String, Set<String>>()
    /**
     * Load of a single webapp config, keyed by config name.
     * Guarded by itself.
     */
    private val configLoads = HashMap<String, CompletableSubject>()
    /**
     * Current load of all queued resources.
     * Guarded by this.
     */
    private var currentLoad = CompletableSubject.create().apply {
        onComplete()
    }

    /**
     * Unknown names and finished loads are ignored.
     */
    fun cancelConfigLoad(configName: String) {
        val load = synchronized(configLoads) {
            configLoads[configName]
        }
        if (load == null) {
            return
        }
        if (!isLoadingDone(load)) {
            resourceStorage.raisePriority(configName)
        }
    }

    /**
     * Subscribers to a replaced config's subject get a RuntimeException, unless the subject has
     * already terminated.
     */
    private fun cancelLoadIfIdle(load: CompletableSubject) {
        if (!isLoadingDone(load)) {
            load.onError(RuntimeException("webapp resources loading canceled"))
        }
    }

    /**
     * Starts a new load when resources are pending and the previous load is done.
     */
    @Synchronized
    private fun refreshCurrentLoad() {
        if (resourceStorage.hasNoPendingConfigs()) {
            return
        }
        // Only one pass runs at a time. A new pass starts only after the previous subject has
        // terminated, whether by completion or by error.
        if (isLoadingDone(currentLoad)) {
            currentLoad = startLoad()
        }
    }

    private fun isLoadingDone(load: CompletableSubject) = load.hasComplete() || load.hasThrowable()

    @Synchronized
    private fun onLoadFinished(load: CompletableSubject) {
        // The identity check keeps a stale pass from resetting a newer one. The replacement
        // subject is already complete, so refreshCurrentLoad treats it as done.
        if (currentLoad === load) {
            currentLoad = CompletableSubject.create().apply {
                onComplete()
            }
        }
        refreshCurrentLoad()
    }

    private companion object {
        private fun emitNextResource(loader: WebAppResourceManager, emitter: Emitter<AssetPrefetchQueue.QueueItem>) {
            // Flowable.generate calls this once per downstream request. When pollTask returns
            // null, the stream completes and the pass ends.
            val nextResource = loader.resourceStorage.pollTask()
            if (nextResource == null) {
                emitter.onComplete()
            } else {
                emitter.onNext(nextResource)
            }
        }

        private fun loadStoredResource(loader: WebAppResourceManager, resource: AssetPrefetchQueue.QueueItem): CompletableSource {
            // onErrorComplete keeps one failed asset from aborting the merged pass and the other
            // downloads.
            return resource.fetch()
                .onErrorComplete()
                .subscribeOn(loader.scheduler)
        }

        private fun onLoadComplete(loader: WebAppResourceManager, load: CompletableSubject) {
            loader.onLoadFinished(load)
        }

        private fun logWaitStart(configName: String, disposable: Disposable) {
            logd { "[assets] start waitResources $configName" }
        }

        private fun logWaitDone(configName: String) {
            logd { "[assets] done waitResources $configName" }
        }
    }

    /**
     * Registers webapp which loads / changes its assets for prefetching.
     */
    fun registerConfig(config: WebAppConfig, assets: List<CalibratorResponse.WebApp.Asset>) {
        val newLoad = CompletableSubject.create()
        val oldLoad = synchronized(configLoads) {
            // Registering a name again replaces its load subject and drops its asset URL set.
            val old = configLoads.put(config.name, newLoad)
            if (old != null) {
                configAssetUrls.remove(config.name)
            }
            // The enqueue happens under the configLoads lock, so the queue and the map change
            // together for a given name.
            resourceStorage.enqueueConfig(config.name, assets, config.loader, newLoad)
            old
        }
        if (oldLoad != null) {
            cancelLoadIfIdle(oldLoad)
        }
        refreshCurrentLoad()
    }

    private fun startLoad(): CompletableSubject {
        val load = CompletableSubject.create()
        // generate pulls lazily, so at most maxConcurrency fetches are in flight. For example,
        // with 4 slots and 10 queued assets, 4 start at once and each completion pulls the next
        // item.
        Flowable.generate {
            emitNextResource(this, it)
        }.flatMapCompletable({
            loadStoredResource(this, it)
        }, false, maxConcurrency)
            .doFinally {
                onLoadComplete(this, load)
            }
            .subscribeOn(scheduler)
            .subscribe(load)
        return load
    }

    @WorkerThread
    fun getCachedAsset(assetUrl: String): BridgeResponse? {
        // With ONLY_CACHE there is no network request. A cache miss or a mapping error becomes an
        // empty Maybe, and blockingGet returns null.
        return httpCachingClient.fetchResponse(assetUrl, CachePolicy.ONLY_CACHE, null)
            .map(WebAppConfig.getMapper)
            .toMaybe()
            .onErrorComplete()
            .blockingGet()
    }

    /**
     * Receives completion event when configured asset urls have been loaded.
     * When no load is registered for the config, Completable.complete() is returned.
     */
    fun waitResources(configName: String): Completable {
        // The lock covers only the map lookup. A subscriber that arrives after the subject has
        // finished gets its terminal event right away.
        val load = synchronized(configLoads) {
            configLoads[configName]
                ?.doOnSubscribe { logWaitStart(configName, it) }
                ?.doFinally { logWaitDone(configName) }
        }
        return load ?: Completable.complete()
    }
}
