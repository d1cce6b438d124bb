/*
 * Turns network config fetches, environment events and explicit requests into counter bumps on a
 * Query, which AsyncQueryPresenter hands to loadData. loadData compares each counter with
 * resultQuery to learn what changed, then lets ConfigHolder decide whether to reload the facade's
 * config. Both Configs subscriptions live until dispose.
 */
package com.zennolix.android.model.webapp

import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.WebAppConfig
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.http.cache.ResponseOrigin
import io.reactivex.Scheduler

class WebAppRefresher(
    scheduler: Scheduler,
    configs: Configs,
    configName: String,
    private val facade: WebAppFacade,
    private val delegate: ConfigHolder = ConfigHolder(configs, configName)
) : AsyncQueryPresenter<WebAppRefresher.Query>(Query(), scheduler), ConfigState, Disposable {

    /**
     * Each field is a change counter starting at Int.MIN_VALUE. updateModCount is never compared
     * in loadData, so requestUpdate leaves all three change flags false.
     */
    data class Query(
        val fetchModCount: Int = Int.MIN_VALUE,
        val updateModCount: Int = Int.MIN_VALUE,
        val reloadModCount: Int = Int.MIN_VALUE,
        val envInfoModCount: Int = Int.MIN_VALUE
    )

    private val disposables = CompositeDisposable()

    init {
        disposables.add(
            configs.observePools()
                .subscribe(::onConfigLoadResult)
        )
        disposables.add(
            configs.observeEvents()
                .subscribe(::onEnvInfoChanged)
        )
        /**
         * Seeds the holder with the facade's current config before any query runs.
         */
        delegate.setConfig(facade.config)
    }

    private fun onConfigLoadResult(result: Pair<ResponseOrigin, WebAppConfig>) {
        val (origin, newConfig) = result
        // Only network results for this refresher's config count; other origins and other configs
        // are ignored.
        if (origin == ResponseOrigin.Network && newConfig.name == delegate.configName) {
            // The counter is built from resultQuery, so several events before loadData runs share
            // one value. For example, MIN_VALUE becomes MIN_VALUE+1 every time.
            setQuery(currentQuery.copy(fetchModCount = resultQuery.fetchModCount + 1))
        }
    }

    private fun onEnvInfoChanged(unit: Unit) {
        setQuery(currentQuery.copy(envInfoModCount = resultQuery.envInfoModCount + 1))
    }

    override fun loadData(query: Query) {
        val reloadModified = query.reloadModCount != resultQuery.reloadModCount
        val envInfoModified = query.envInfoModCount != resultQuery.envInfoModCount
        val fetchModified = query.fetchModCount != resultQuery.fetchModCount
        if (fetchModified) {
            // A new network fetch clears the held config first, so the holder no longer keeps the
            // earlier one.
            delegate.setConfig(null)
        }
        if (delegate.needsReload(reloadModified, envInfoModified, facade)) {
            delegate.reloadConfig(reloadModified, envInfoModified, fetchModified, facade)
        }
    }

    fun requestUpdate() {
        setQuery(currentQuery.copy(updateModCount = resultQuery.updateModCount + 1))
    }

    fun requestReload() {
        setQuery(currentQuery.copy(reloadModCount = resultQuery.reloadModCount + 1))
    }

    /**
     * Only ends the two Configs subscriptions; the facade is left untouched here.
     */
    override fun dispose(): Unit = disposables.dispose()

    override fun isDisposed(): Boolean = disposables.isDisposed

    override val isDataReady: Boolean get() = delegate.isDataReady
}
