/*
 * Fetches a web app's layout and its assets through a shared priority queue, and signals each
 * config's subject once all of that config's tasks finish or one of them fails. enqueueConfig
 * creates a ConfigState and one task per resource; a caller drains tasks with pollTask and
 * subscribes to each task's fetch(). Each task's result reports back to completeTask or
 * failConfig. Those two methods update the shared maps under the queue's lock, then signal the
 * subject outside it. Priorities come from one increasing counter, so the config raised most
 * recently is served first.
 */
package com.zennolix.android.model.calibrator

import android.util.Log
import app.http.cache.CachePolicy
import com.zennolix.android.dto.CalibratorResponse
import app.http.CachedFetcher
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import app.util.CrashLogger as DebugLog
import rd.ThrowableFormatter

/**
 * Queue for fetching of webapp resources. Tasks with the highest priority are taken first.
 * After all resources of a config are fetched or an error occurs the subject passed to
 * [enqueueConfig] is either completed or errored accordingly.
 */
class AssetPrefetchQueue(private val httpCachingClient: CachedFetcher) {
    /**
     * Holds one live state per config name; a replaced state stays referenced by its old tasks, so
     * later calls compare by identity to ignore them.
     */
    private val configStates = HashMap<String, ConfigState>()
    /**
     * Keeps priorities raised for configs that are not enqueued yet; enqueueConfig takes them
     * over.
     */
    private val earlyPriorities = HashMap<String, Int>()
    private val taskQueue = ArrayList<ConfigFetchTask>()
    /**
     * Records asset URLs that fetched without error or were skipped, across all configs, so a
     * repeated URL completes without a request.
     */
    private val loadedAssetUrls = HashSet<String>()
    private var nextPriority = 1

    @Synchronized
    fun raisePriority(configName: String) {
        // Each call takes a larger number, and pollTask takes from the end of the ascending list,
        // so raising A and then B serves B before A. Tasks never raised keep priority 0 and go
        // last.
        val priority = nextPriority++
        configStates[configName]?.let {
            it.priority = priority
            taskQueue.sort()
        } ?: run {
            earlyPriorities[configName] = priority
        }
    }

    @Synchronized
    fun enqueueConfig(configName: String, assets: Collection<CalibratorResponse.WebApp.Asset>,
                      layout: WebAppConfig.WebAppLoader, doneSubject: CompletableSubject) {
        // Counts one layout task plus one per asset; for example, 2 assets give 3.
        val state = ConfigState(doneSubject, 1 + assets.size)
        val previous = configStates.put(configName, state)
        // keeps the priority raised before this call or the one of the replaced state
        val priority = earlyPriorities.remove(configName) ?: previous?.priority
        if (priority != null) {
            state.priority = priority
        }
        // Drops tasks of a replaced state so they are not fetched twice.
        taskQueue.removeAll { it.configName == configName }
        taskQueue.add(LayoutFetchTask(configName, state, layout))
        assets.forEach { taskQueue.add(AssetFetchTask(configName, state, it.url)) }
        taskQueue.sort()
    }

    @Synchronized
    fun pollTask(): QueueItem? {
        if (taskQueue.isNotEmpty()) {
            // The list is sorted ascending by priority, so the last element has the highest
            // priority; returns null when the list is empty.
            return taskQueue.removeAt(taskQueue.size - 1)
        }
        return null
    }

    @Synchronized
    private fun containsAsset(assetUrl: String): Boolean {
        return loadedAssetUrls.contains(assetUrl)
    }

    @Synchronized
    fun hasNoPendingConfigs(): Boolean = configStates.isEmpty()

    private fun failConfig(configName: String, configState: ConfigState, error: Throwable) {
        synchronized(this) {
            // A failure from a replaced or already finished state is ignored, so its subject is
            // signalled at most once.
            if (configStates[configName] !== configState) return
            taskQueue.removeAll { it.configName == configName }
            configStates.remove(configName)
        }
        configState.doneSubject.onError(error)
    }

    private fun completeTask(task: ConfigFetchTask, configName: String, configState: ConfigState) {
        val doneSubject = synchronized(this) {
            // Recorded before the identity check, so even a stale task's asset counts as loaded.
            if (task is AssetFetchTask) {
                loadedAssetUrls.add(task.assetUrl)
            }
            if (configStates[configName] !== configState) return
            // With 3 resources, the first two completions decrement 3→2→1 and the third sees 1,
            // removes the state and completes the subject.
            if (configState.remainingResources <= 1) {
                configStates.remove(configName)
                configState.doneSubject
            } else {
                --configState.remainingResources
                null
            }
        }
        doneSubject?.onComplete()
    }

    sealed class QueueItem {
        abstract fun fetch(): Completable
    }

    /**
     * The priority is mutable and shared by every task of the config, so changing it requires
     * re-sorting taskQueue.
     */
    private class ConfigState(val doneSubject: CompletableSubject, var remainingResources: Int) {
        var priority: Int = 0
    }

    private abstract inner class ConfigFetchTask(
        val configName: String,
        private val configState: ConfigState
    ) : QueueItem(), Comparable<ConfigFetchTask> {
        override fun fetch(): Completable {
            return fetchActual().doOnComplete { onFetched() }
                .doOnError { onFetchFailed(it) }
        }

        override fun compareTo(other: ConfigFetchTask): Int {
            return priority.compareTo(other.priority)
        }

        private val priority get() = configState.priority

        protected abstract fun fetchActual(): Completable

        private fun onFetched() {
            completeTask(this, configName, configState)
        }

        private fun onFetchFailed(e: Throwable) {
            val log = DebugLog
            if (log.isLoggingEnabled()) {
                val message = "unable to fetch resource for $configName ${ThrowableFormatter.describe(e)}"
                Log.d("Lessy", log.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            failConfig(configName, configState, e)
        }
    }

    private inner class AssetFetchTask(
        configName: String,
        configState: ConfigState,
        val assetUrl: String
    ) : ConfigFetchTask(configName, configState) {

        override fun fetchActual(): Completable = when {
            containsAsset(assetUrl) -> Completable.complete()
            else -> httpCachingClient.fetchResponse(assetUrl, CachePolicy.DEFAULT, null)
                .subscribeOn(Schedulers.io())
                .ignoreElement().onErrorComplete()
        }
    }

    private inner class LayoutFetchTask(
        configName: String,
        configState: ConfigState,
        private val layout: WebAppConfig.WebAppLoader
    ) : ConfigFetchTask(configName, configState) {

        override fun fetchActual(): Completable = layout.loadMeta(CachePolicy.DEFAULT)
            .ignoreElement()
    }
}
