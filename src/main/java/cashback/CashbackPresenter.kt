/*
 * Drives the cashback web page by loading its "@zennolix/cb" config and passing changes to the
 * attached facades. Each trigger raises one counter in CashbackQuery through setQuery: a network
 * config update, an environment event, or a reload or update request. loadData then compares that
 * query with resultQuery to see which counters moved. It drops the cached config when the fetch
 * counter moved, loads or re-observes the config, updates facades when needed, and resends
 * receipts on every load.
 */
package cashback

import io.reactivex.Observable
import io.reactivex.Scheduler
import app.http.cache.ResponseOrigin
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.webapp.ConfigState
import com.zennolix.android.model.webapp.FacadeRegistry
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.model.webapp.WebAppFacadeListener
import io.reactivex.disposables.CompositeDisposable
import app.receipts.ReceiptSender
import app.util.TextFormatter

class CashbackPresenter(
    scheduler: Scheduler,
    splashScreenFinishedEvents: Observable<Unit>,
    private val configs: Configs,
    private val mainPresenter: MainPresenter,
    private val receiptInteractor: ReceiptSender,
    private val cashbackBadgeInteractor: CashbackBadgeInteractor
) : AsyncQueryPresenter<CashbackQuery>(CashbackQuery(), scheduler), WebAppFacadeListener, ConfigState {
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val webAppHandler: FacadeRegistry = FacadeRegistry()

    private var config: WebAppConfig? = null

    /**
     * This field is written from the splash subscription and read in getState, which may run on
     * different threads.
     */
    @Volatile
    private var mainPageLoaded: Boolean = false

    init {
        disposables.add(splashScreenFinishedEvents.subscribe { x -> onSplashScreenFinished(x) })
        disposables.add(configs.observePools().subscribe { x -> onConfigUpdated(x) })
        disposables.add(configs.observeEvents().subscribe { x -> onEnvInfoChanged(x) })
    }

    fun refreshReceipts() {
        receiptInteractor.requestSend()
        receiptInteractor.retryPending()
    }

    private fun onSplashScreenFinished(e: Unit) {
        // Records whether the main presenter reports its data as old. getState returns this value
        // alongside the base state.
        mainPageLoaded = mainPresenter.isDataOld()
    }

    override fun loadData(query: CashbackQuery) {
        // Each flag is true when its counter differs from the last completed query.
        val reloadModCounterChanged = query.reloadModCount != resultQuery.reloadModCount
        val envInfoChanged = query.envInfoModCount != resultQuery.envInfoModCount
        val fetchModeChanged = query.fetchModCount != resultQuery.fetchModCount
        if (fetchModeChanged) {
            config = null
        }
        val newConfig: WebAppConfig?
        if (config == null) {
            // blockingGet blocks the thread that runs loadData until the config arrives.
            newConfig = configs.loadConfigByName("@zennolix/cb").blockingGet()
        } else if (reloadModCounterChanged) {
            // If observing yields null, the config already held is kept.
            newConfig = configs.observeConfigByName("@zennolix/cb").blockingGet()
                    ?: config
        } else {
            newConfig = config
        }
        // The comparison is by reference, so a freshly loaded but identical config still triggers
        // a facade update. A facade that is still loading also forces an update.
        if (newConfig !== config || envInfoChanged || webAppHandler.hasLoadingFacade()) {
            webAppHandler.updateFacades(config, newConfig, reloadModCounterChanged, envInfoChanged, fetchModeChanged)
        }
        config = newConfig

        refreshReceipts()
    }

    private fun onConfigUpdated(pair: Pair<ResponseOrigin, WebAppConfig>) {
        val origin = pair.first
        val newConfig = pair.second
        if (origin != ResponseOrigin.Network || newConfig.name != "@zennolix/cb") return
        // The new value is counted from resultQuery. If two updates arrive before a load completes
        // and resultQuery is 5, both set the counter to 6.
        setQuery(currentQuery.copy(fetchModCount = resultQuery.fetchModCount + 1))
    }

    private fun onEnvInfoChanged(e: Unit) {
        setQuery(currentQuery.copy(envInfoModCount = resultQuery.envInfoModCount + 1))
    }

    override fun getState(): Pair<Any, Boolean> {
        return super.getState() to mainPageLoaded
    }

    fun requestUpdate() {
        // Counted from currentQuery, so each request raises the counter further. loadData itself
        // does not read updateModCount.
        setQuery(currentQuery.copy(updateModCount = currentQuery.updateModCount + 1))
    }

    fun requestReload() {
        setQuery(currentQuery.copy(reloadModCount = currentQuery.reloadModCount + 1))
    }

    fun refreshBadge() {
        this.cashbackBadgeInteractor.scheduleRefresh()
    }

    override fun onFacadeAttached(facade: WebAppFacade) {
        webAppHandler.onFacadeAttached(facade)
    }

    override fun onFacadeDetached(facade: WebAppFacade) {
        webAppHandler.onFacadeDetached(facade)
    }

    /**
     * This becomes false when a fetch change clears the config. It turns true again once loadData
     * assigns a non-null config.
     */
    override val isDataReady: Boolean
        get() = config != null

    override fun toString(): String {
        return TextFormatter.describeObject(super.toString(), "isPageAndDataLoaded" to isDataReady)
    }
}
