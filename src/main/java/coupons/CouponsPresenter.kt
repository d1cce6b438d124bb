/*
 * Keeps the coupons web app configuration in step with a query of modification counters. Network
 * pool updates, environment events and the public bump methods each copy the current query with
 * one counter raised past the last loaded value. loadData compares each counter with resultQuery
 * to decide whether to drop, reload or keep the config. It passes any change to the attached
 * facades through FacadeRegistry.
 */
package coupons

import io.reactivex.Scheduler
import app.http.cache.ResponseOrigin
import app.util.TextFormatter
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.webapp.ConfigState
import com.zennolix.android.model.webapp.FacadeRegistry
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.model.webapp.WebAppFacadeListener
import io.reactivex.disposables.CompositeDisposable

class CouponsPresenter(
    scheduler: Scheduler,
    private val configs: Configs,
    private val badgeInteractor: BadgeInteractor
) : AsyncQueryPresenter<CouponsQuery>(CouponsQuery(), scheduler),
    WebAppFacadeListener,
    ConfigState {

    /**
     * Holds the two Configs subscriptions made in init.
     */
    private val disposables = CompositeDisposable()
    private val couponsTracker = FacadeRegistry()

    private var couponsConfig: WebAppConfig? = null

    var isCouponsLoaded = false

    override val isDataReady: Boolean
        get() = couponsConfig != null

    init {
        disposables.add(configs.observePools().subscribe(this::onCouponsNetworkEvent))
        disposables.add(configs.observeEvents().subscribe(this::onEnvInfoChanged))
    }

    override fun onFacadeAttached(facade: WebAppFacade) {
        couponsTracker.onFacadeAttached(facade)
    }

    override fun onFacadeDetached(facade: WebAppFacade) {
        couponsTracker.onFacadeDetached(facade)
    }

    override fun loadData(query: CouponsQuery) {

        // A flag is true when its counter was bumped since resultQuery, the query of the last
        // completed load. Counters start at Int.MIN_VALUE, so the first bump sets MIN_VALUE+1.
        val forceReload = query.reloadModCount != resultQuery.reloadModCount
        val forceEnviron = query.envInfoModCount != resultQuery.envInfoModCount
        val forceFetch = query.fetchModCount != resultQuery.fetchModCount

        // A network refresh discards the held config so that the when below loads it anew.
        if (forceFetch) {
            couponsConfig = null
        }

        val prevConfig = couponsConfig

        val newConfig: WebAppConfig? = when {
            // With no config held, it is loaded outright. On reload, a null observed config falls
            // back to the previous one.
            couponsConfig == null -> configs.loadConfigByName("@zennolix/coupons").blockingGet()
            forceReload -> configs.observeConfigByName("@zennolix/coupons").blockingGet() ?: prevConfig
            else -> prevConfig
        }

        // Identity comparison: facades update only for a different config object, an environment
        // change or a facade still loading. E.g. a lone updateModCount bump with no loading facade
        // changes nothing.
        val isCouponsNeedReload = (newConfig !== prevConfig || forceEnviron || couponsTracker.hasLoadingFacade())
        if (isCouponsNeedReload) {
            couponsTracker.updateFacades(prevConfig, newConfig, forceReload, forceEnviron, forceFetch)
        }
        couponsConfig = newConfig
    }

    override fun toString(): String {
        return TextFormatter.describeObject(
            this,
            "isCouponsLoaded" to isCouponsLoaded,
            "isDataReady" to isDataReady
        )
    }

    private fun onCouponsNetworkEvent(event: Pair<ResponseOrigin, WebAppConfig>) {
        val (origin, pool) = event
        if (origin == ResponseOrigin.Network && pool.name == "@zennolix/coupons") {
            // Counters advance from resultQuery, not currentQuery, so repeated bumps before the
            // next load collapse into one increment.
            setQuery(currentQuery.copy(fetchModCount = resultQuery.fetchModCount + 1))
        }
    }

    /**
     * The Unit payload is ignored, and every event marks the environment as changed.
     */
    private fun onEnvInfoChanged(value: Unit) {
        setQuery(currentQuery.copy(envInfoModCount = resultQuery.envInfoModCount + 1))
    }

    fun bumpUpdateCount() {
        setQuery(currentQuery.copy(updateModCount = resultQuery.updateModCount + 1))
    }

    fun bumpReloadCount() {
        setQuery(currentQuery.copy(reloadModCount = resultQuery.reloadModCount + 1))
    }

    fun requestBadgeRefresh() {
        badgeInteractor.requestRefresh()
    }

}
