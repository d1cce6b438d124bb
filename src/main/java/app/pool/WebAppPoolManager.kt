/*
 * Keeps per-config pools of pre-loaded web app facades so a screen can take a warmed instance
 * instead of building one. Config tasks rebuild the pool map. One PoolSubscription at a time loads
 * a config, waits for the idle queue, creates an instance, offers it to its pool and starts
 * loading it, then on completion picks the next pool that needs an instance. Callers get instances
 * through createFacade, which borrows or builds one and plugs the caller's router and navigation
 * handlers into swappable delegates. Destroying a pooled instance unplugs those handlers and
 * offers it back, and warming only runs while a weakly held parent UI is alive.
 */
package app.pool

import android.util.Log
import androidx.annotation.MainThread
import androidx.collection.ArraySet
import app.http.cache.ResponseOrigin
import app.util.CrashLogger
import app.webapp.WebAppScreen
import app.webview.JsonValue
import app.webview.JsonText
import com.zennolix.android.model.IdleTaskQueue
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.webapp.FacadeFactory
import com.zennolix.android.model.webapp.NavigationInfo
import com.zennolix.android.model.webapp.ResultSource
import com.zennolix.android.model.webapp.SessionCallbacks
import com.zennolix.android.model.webapp.WebAppController2
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.model.webapp.WebAppMessageType
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import java.lang.ref.WeakReference
import io.reactivex.CompletableEmitter

class WebAppPoolManager(
    private val configs: Configs,
    private val factory: FacadeFactory,
    metricsDecoratorProvider: (PoolStats) -> PoolManager
) : FacadeFactory, UiContextObserver {
    private var parentUiRef: WeakReference<RootUi>? = null
    /**
     * The single running warm-up, or null when none is running. Each entry point calls
     * updateActivePool only when this is null, so at most one warm-up runs at a time.
     */
    private var activeSubscription: PoolSubscription? = null
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Keyed by config name, which must equal a facade's slug for offerToPool and returnToPool to
     * find its pool. Entries are inserted in task-list order, and that order decides which pool
     * updateActivePool warms first.
     */
    private val pools = mutableMapOf<String, GovernedPool>()
    private val poolMetrics = PoolStats(pools)
    private val metricsDecorator = metricsDecoratorProvider(poolMetrics)
    /**
     * Names whose config failed to load. canUsePool skips them until rebuildPools clears the set
     * or removeConfigPool drops the name.
     */
    private val pendingConfigs = ArraySet<String>()

    /**
     * Stands in for the caller's router handler inside a pooled facade, so the factory-built
     * facade keeps one handler object while real handlers come and go.
     */
    class RouterHandlerDelegate : WebAppController2 {
        private var route = ""
        private var flag = false
        private var delegate: WebAppController2? = null

        fun setDelegate(value: WebAppController2?) {
            delegate = value
            //подхватываем роут и флаг нового делегата, без делегата сбрасываем их
            if (value != null) {
                route = value.getBridgeName()
                flag = value.isReady()
            } else {
                route = ""
                flag = false
            }
        }

        // Tries a non-blank stored route first, then the delegate's JSON, then the config's base
        // route, then an empty string. For example, with no delegate, an empty stored route and a
        // null baseRoute, the result is an empty string.
        override fun buildConfigJson(config: WebAppConfig): String {
            return route.takeUnless { it.isBlank() }
                ?: delegate?.buildConfigJson(config)
                ?: config.settings.baseRoute.orEmpty()
        }

        // Route and flag are stored as well as forwarded, so getBridgeName and isReady still
        // answer after the delegate is detached.
        override fun sendEvent(route: String, value: Boolean) {
            delegate?.sendEvent(route, value)
            flag = value
            this.route = route
        }

        override fun getBridgeName(): String {
            return delegate?.getBridgeName() ?: route
        }

        override fun bindView(ui: WebAppScreen) {
            delegate?.bindView(ui)
        }

        override fun isReady(): Boolean {
            return delegate?.isReady() ?: flag
        }
    }

    /**
     * Forwards to the caller's navigation source while one is set. Otherwise it builds a
     * NavigationInfo from 0 and the config name as a JSON string, so an instance with no owner
     * still answers.
     */
    class NavigationInfoDelegate(private val configName: String) : ResultSource {
        private var delegate: ResultSource? = null

        override fun getResult(): JsonValue {
            return delegate?.getResult()
                ?: NavigationInfo(0, JsonText.fromString(configName).toJsonString())
        }

        fun setDelegate(value: ResultSource?) {
            delegate = value
        }
    }

    /**
     * Wraps a factory-built facade so that destroy returns it to this manager's pools instead of
     * tearing it down. It also holds back two kinds of JS messages until an owner's handlers are
     * attached.
     */
    inner class PooledFacade(
        private val facade: WebAppFacade,
        val routerDelegate: RouterHandlerDelegate,
        val navigationInfoDelegate: NavigationInfoDelegate

    ) : WebAppFacade by facade {

        /**
         * Only the latest held message of each kind is kept, because a newer one overwrites the
         * older. At most one of each is replayed.
         */
        private var pendingInstanceMessage: WebAppMessage? = null
        private var pendingRouteMessage: WebAppMessage? = null
        private var ui: WebAppScreen? = null
        /**
         * False while the instance sits in a pool or waits for its first owner.
         * flushPendingMessages sets it and destroy clears it.
         */
        private var ready = false
        var isAttached = false
            private set

        /**
         * Hands acceptJsMessage to the wrapped facade as its event predicate, so the filter is in
         * place before any handler is attached.
         */
        init {
            facade.removeEventsWhere { acceptJsMessage(it) }
        }

        /**
         * Goes through attachSubscriber with the bound screen, which clears ui and isAttached.
         * With no screen bound it does nothing.
         */
        @Synchronized
        private fun detachUi() {
            ui?.let { attachSubscriber(it) }
        }

        /**
         * Once ready, it returns true for every message. Before that, it returns true for
         * everything except UI_VISIBLE_HEIGHT_CHANGED and ROUTER_GO, which it stores and answers
         * false.
         */
        @Synchronized
        private fun acceptJsMessage(jsMessage: WebAppMessage): Boolean {
            if (ready) {
                return true
            }
            when (jsMessage.messageType) {
                WebAppMessageType.UI_VISIBLE_HEIGHT_CHANGED -> {
                    pendingInstanceMessage = jsMessage
                }
                WebAppMessageType.ROUTER_GO -> {
                    pendingRouteMessage = jsMessage
                }
                else -> return true
            }
            return false
        }

        /**
         * The UI is released first so that SimplePool.offer, which destroys instances that are
         * still attached, sees isAttached as false. ready is then reset so that messages are held
         * again while the instance is pooled.
         */
        @Synchronized
        override fun destroy() {
            detachUi()
            ready = false
            this@WebAppPoolManager.returnToPool(this)
        }

        @Synchronized
        override fun attachSubscriber(ui: WebAppScreen) {
            this.ui = null
            isAttached = false
            facade.attachSubscriber(ui)
        }

        /**
         * SimplePool.offer reads the attached flag set here.
         */
        @Synchronized
        override fun bindView(ui: WebAppScreen, parentUi: RootUi) {
            this.ui = ui
            isAttached = true
            facade.bindView(ui, parentUi)
        }

        /**
         * Runs once an owner's handlers are plugged in, and posts the route before the held height
         * message. With a config present, the route is the router delegate's JSON parsed into a
         * message. The held ROUTER_GO is used only when there is no config or the parse gives
         * null, and it is cleared either way.
         */
        @Synchronized
        fun flushPendingMessages() {
            ready = true
            val route: WebAppMessage? = config?.let { routerDelegate.buildConfigJson(it) }?.let { WebAppMessageType.fromJson(it) } ?: pendingRouteMessage
            pendingRouteMessage = null
            route?.let(facade::postEvent)
            val instance = pendingInstanceMessage
            pendingInstanceMessage = null
            instance?.let(facade::postEvent)
        }

        /**
         * Tears down the wrapped facade itself, bypassing the pool. The array pools' lambdas,
         * SimplePool and offerToPool all use it.
         */
        fun destroyInstance() {
            if (CrashLogger.isLoggingEnabled()) {
                Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} destroy ${facade.slug} instance")
            }
            facade.destroy()
        }
    }

    /**
     * Warm-up for one pool, which starts as soon as the object is constructed. A load error marks
     * the config pending and is then swallowed. Whether the run succeeds, fails or is skipped,
     * completion calls updateActivePool to move on to the next pool.
     */
    private inner class PoolSubscription(val pool: GovernedPool, configs: Configs) : io.reactivex.disposables.Disposable {
        private val subscription = configs.loadConfigByName(pool.name)
            .doOnError { addPendingConfig(pool.name) }
            .flatMap { IdleTaskQueue.enqueue().toSingleDefault(it) }
            .flatMapCompletable { initializeInstance(this, it) }
            .onErrorComplete()
            .subscribeOn(io.reactivex.schedulers.Schedulers.single())
            .subscribe { updateActivePool() }

        override fun dispose() {
            subscription.dispose()
        }

        override fun isDisposed(): Boolean {
            return subscription.isDisposed
        }
    }

    /**
     * Pairs a pool with the task that produced it. rebuildPools compares this task to decide
     * whether the pool can be kept.
     */
    private inner class GovernedPool(
        private val pool: ObjectPool<PooledFacade>,
        val governance: Configs.ConfigTask
    ) : ObjectPool<PooledFacade> by pool

    private inner class SimplePool(
        private val pool: ArrayObjectPool<PooledFacade>
    ) : ObjectPool<PooledFacade> by pool {
        private var poolCapacity = 1

        constructor(configName: String) : this(ArrayObjectPool<PooledFacade>(configName) {
            it.destroyInstance()
        }.apply {
            setCapacity(1)
        })

        override val capacity: Int
            get() = poolCapacity

        // ёмкость подстраивается под уже выданные экземпляры плюс один
        override fun acquire(): PooledFacade? {
            // For example, 0 idle instances and 2 in use give a capacity of 3, and canUsePool
            // reads that value.
            setCapacity(pool.size + poolMetrics.getActiveCount(name) + 1)
            return pool.acquire()
        }

        /**
         * An instance still bound to a screen is destroyed and reported as not pooled.
         */
        override fun offer(instance: PooledFacade): Boolean {
            setCapacity(pool.size + poolMetrics.getActiveCount(name) + 1)
            return if (instance.isAttached) {
                instance.destroyInstance()
                false
            } else pool.offer(instance)
        }

        fun setCapacity(value: Int) {
            poolCapacity = value
        }
    }

    /**
     * A task list rebuilds the pools only when the filtered list differs from the previous one. A
     * config that arrives from the network clears that config's pool, and a reset event clears all
     * pools and restarts warming.
     */
    init {
        disposables.add(configs.observeTasks()
            .map { filterGovernance(it) }
            .distinctUntilChanged()
            .subscribe { rebuildPools(it) }
        )
        disposables.add(configs.observePools()
            .filter { isNetworkConfig(it) }
            .subscribe { onConfigRemovedEvent(it) }
        )
        disposables.add(configs.observeEvents()
            .subscribe { onResetRequested(it) }
        )
    }

    /**
     * Handlers are plugged in before the flush, so the replayed route is built from the new router
     * handler's bridge name.
     */
    private fun attachHandlers(
        facade: PooledFacade,
        routerHandler: WebAppController2,
        navigationInfoProvider: ResultSource,

        ) {
        facade.routerDelegate.setDelegate(routerHandler)
        facade.navigationInfoDelegate.setDelegate(navigationInfoProvider)
        facade.flushPendingMessages()
    }

    private fun filterGovernance(governance: List<Configs.ConfigTask>): List<Configs.ConfigTask> {
        return governance.filter { it != Configs.ConfigTask.EmptyTask }
    }

    private fun isNetworkConfig(pair: Pair<ResponseOrigin, WebAppConfig>): Boolean {
        return pair.first == ResponseOrigin.Network
    }

    private fun onConfigRemovedEvent(pair: Pair<ResponseOrigin, WebAppConfig>) {
        removeConfigPool(pair.second)
    }

    private fun onResetRequested(unit: Unit) {
        resetPools(true)
    }

    /**
     * Runs after the config has loaded and the idle queue has released. The UI, the active
     * subscription or the pool may have changed meanwhile, so they are checked again; a stale or
     * unusable task completes at once without creating anything.
     */
    @MainThread
    @Synchronized
    private fun initializeInstance(task: PoolSubscription, config: WebAppConfig): io.reactivex.Completable {
        val ui = parentUiRef?.get()
        return if (ui == null || task != activeSubscription || !canUsePool(task.pool)) {
            if (CrashLogger.isLoggingEnabled()) {
                Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} skip pool initialization for ${config.name}${poolMetrics.describe()}")
            }
            io.reactivex.Completable.complete()
        } else {
            // The new instance gets the current parent UI as its context before it is offered to
            // the pool.
            val facade = createFacade(config.name).apply {
                onContextAvailable(ui)
            }
            io.reactivex.Completable.create { emitter ->
                initPooledInstance(facade, config, emitter)
            }
        }
    }

    /**
     * The Completable finishes when the instance attaches or fails to load, or at once if no pool
     * accepts it. Cancelling it removes the listener, which is registered before switchConfig
     * starts loading.
     */
    private fun initPooledInstance(facade: PooledFacade, config: WebAppConfig, emitter: CompletableEmitter) {
        val callbacks = SessionCallbacks(onAttach = { emitter.onComplete() }, onLoadError = { emitter.onComplete() })
        emitter.setCancellable { facade.removeLoadListener(callbacks) }
        registerListener(facade, callbacks)
        if (offerToPool(facade)) {
            if (CrashLogger.isLoggingEnabled()) {
                Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} initialize ${config.name} instance in pool${poolMetrics.describe()}")
            }
            facade.switchConfig(config, true)
        } else {
            emitter.onComplete()
        }
    }

    private fun registerListener(facade: PooledFacade, listener: SessionCallbacks) {
        facade.addLoadListener(listener)
    }

    /**
     * The factory receives the delegates rather than real handlers, so each later owner's handlers
     * can be swapped in through setDelegate.
     */
    private fun createFacade(configName: String): PooledFacade {
        val delegateRouter = RouterHandlerDelegate()
        val delegateInfoSource = NavigationInfoDelegate(configName)
        val facade = factory.createFacade(configName, delegateRouter, delegateInfoSource)
        return PooledFacade(facade, delegateRouter, delegateInfoSource)
    }

    /**
     * Pool tasks get an array pool whose capacity is poolSize, and every other task gets a
     * SimplePool. Both wrap instances through the metrics decorator's track.
     */
    private fun createPool(configName: String, governance: Configs.ConfigTask): GovernedPool {
        val pool = if (governance is Configs.ConfigTask.Pool) ArrayObjectPool<PooledFacade>(configName) {
            it.destroyInstance()
        }.also {
            it.setCapacity(governance.poolSize)
        } else SimplePool(configName)
        return GovernedPool(metricsDecorator.track(pool), governance)
    }

    /**
     * Picks the first usable pool in map order and starts warming it. If none qualifies,
     * activeSubscription stays null until a later event calls this again.
     */
    @Synchronized
    private fun updateActivePool() {
        activeSubscription = null
        pools.values.firstOrNull(::canUsePool)?.let {
            activeSubscription = PoolSubscription(it, configs)
        }
    }

    /**
     * A pool qualifies only while a parent UI is alive, its config has not failed, it holds no
     * idle instance, and fewer of its instances are in use than its capacity. For example, a Pool
     * task with poolSize 2 and 2 instances in use is skipped.
     */
    private fun canUsePool(pool: GovernedPool): Boolean {
        return parentUiRef?.get() != null
                && !pendingConfigs.contains(pool.name)
                && pool.size < 1
                && (poolMetrics.getActiveCount(pool.name) < pool.capacity)
    }

    @Synchronized
    private fun addPendingConfig(name: String) {
        pendingConfigs.add(name)
    }

    /**
     * Unplugs the owner's handlers so the instance falls back to its stored route and default
     * navigation info, and lowers the in-use count before offering it. The reuse event is posted
     * only when a pool kept the instance.
     */
    @Synchronized
    private fun returnToPool(facade: PooledFacade) {
        facade.routerDelegate.setDelegate(null)
        facade.navigationInfoDelegate.setDelegate(null)
        poolMetrics.decrement(facade.slug)
        if (offerToPool(facade)) {
            if (CrashLogger.isLoggingEnabled()) {
                Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} return ${facade.slug} instance to pool${poolMetrics.describe()}")
            }
            facade.postEvent(WebAppMessageType.UI_PREPARE_FOR_REUSE.withoutParams())
        }
    }

    /**
     * Discards idle instances in every pool. Only a reset starts warming again.
     */
    @Synchronized
    private fun resetPools(reset: Boolean) {
        activeSubscription?.dispose()
        activeSubscription = null
        pools.values.forEach(ObjectPool<PooledFacade>::clear)
        if (reset) {
            updateActivePool()
        }
    }

    /**
     * An instance whose config has no pool is destroyed instead of offered.
     */
    @Synchronized
    private fun offerToPool(instance: PooledFacade): Boolean {
        return pools[instance.slug]?.offer(instance) ?: run {
            instance.destroyInstance()
            false
        }
    }

    /**
     * Forgets an earlier load failure for this config so it can be tried again. It also cancels
     * the warm-up if that warm-up targets this pool, then discards the pool's idle instances.
     */
    @Synchronized
    private fun removeConfigPool(config: WebAppConfig) {
        pendingConfigs.remove(config.name)
        pools[config.name]?.let {
            if (activeSubscription?.pool == it) {
                activeSubscription?.dispose()
                activeSubscription = null
            }
            it.clear()
            if (activeSubscription == null) {
                updateActivePool()
            }
        }
    }

    /**
     * A pool is kept only when its task is unchanged; a changed task clears the old pool and
     * creates a new one. Pools whose names are no longer listed are cleared after the loop, and
     * all load failures are forgotten. For example, pools A as Pool 2 and B with tasks [A as Pool
     * 3, C] clear A and B and create fresh pools for A and C.
     */
    @Synchronized
    private fun rebuildPools(tasks: List<Configs.ConfigTask>) {
        var activePoolRebuilt = false
        pendingConfigs.clear()
        val deprecatedPools = pools.toMutableMap()
        pools.clear()
        loop@ for (governance in tasks) {
            val name = when (governance) {
                is Configs.ConfigTask.Pool -> governance.configName
                is Configs.ConfigTask.Preload -> governance.configName
                else -> continue@loop
            }
            val pool = deprecatedPools.remove(name)?.also {
                if (it.governance != governance) {
                    it.clear()
                }
            }?.takeIf {
                it.governance == governance
            } ?: createPool(name, governance)
            pools[name] = pool
            // The running warm-up survives only if its exact pool object is still in the map.
            activePoolRebuilt = activePoolRebuilt || pool == activeSubscription?.pool
        }
        if (!activePoolRebuilt) {
            activeSubscription?.dispose()
            activeSubscription = null
        }
        deprecatedPools.values.forEach(ObjectPool<PooledFacade>::clear)
        if (activeSubscription == null) {
            updateActivePool()
        }
    }

    /**
     * Whether borrowed or newly built, the instance is counted as in use, gets the caller's
     * handlers and has its held messages flushed.
     */
    @Synchronized
    override fun createFacade(
        configName: String,
        routerHandler: WebAppController2,
        navigationInfoProvider: ResultSource
    ): WebAppFacade {
        val fromPool = pools[configName]?.acquire()
        val instance = fromPool ?: createFacade(configName)
        poolMetrics.increment(configName)
        if (CrashLogger.isLoggingEnabled()) {
            val message = (fromPool?.let { "borrow $configName instance from pool" }) ?: "create $configName instance"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message${poolMetrics.describe()}")
        }
        attachHandlers(instance, routerHandler, navigationInfoProvider)
        // Borrowing can leave the pool empty and therefore eligible again, so warming restarts
        // here if nothing is running.
        if (activeSubscription == null) {
            updateActivePool()
        }
        return instance
    }

    @MainThread
    @Synchronized
    override fun onContextAvailable(parentUi: RootUi) {
        // The parent UI is held weakly so this manager does not keep it alive. Warming resumes if
        // nothing is running.
        parentUiRef = WeakReference(parentUi)
        if (activeSubscription == null) {
            updateActivePool()
        }
    }

    @MainThread
    @Synchronized
    override fun onContextUnavailable() {
        parentUiRef = null
        // Without a parent UI no pool would qualify, so warming stops and idle instances are
        // discarded without restarting.
        resetPools(false)
    }
}
