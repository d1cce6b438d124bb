/*
 * Manages one web app's WebBridge session for a single config name. It builds the session with its
 * JS handlers and listeners, attaches it to whichever WebAppScreen is bound, and tears it down
 * when the UI goes away or the renderer process is gone. Outgoing WebAppMessages are held back
 * until the bridge reports ready, with router and visible-height messages coalesced, and are then
 * flushed in a fixed order. Load progress goes through PageHolder into stateHolder, with a
 * 5-second fallback reset for a page that loads while the bridge stays not ready. Most entry
 * points lock on this; postEvent and the bridge-ready flush first lock sendQueue.
 */
package com.zennolix.android.model.webapp

import app.analytics.ErrorReporting
import android.graphics.Rect
import android.util.Log
import androidx.annotation.MainThread
import com.zennolix.android.model.UserDataSource
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage
import com.zennolix.android.model.webapp.handler.AnalyticsEventHandler
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import app.webview.JsBridge
import app.webview.JsHandler
import app.webview.JsonText
import app.webview.RenderProcessGone as WebAppTerminateDetails
import app.webview.WebBridge
import com.lessy.android.R
import app.image.getAppComponent
import app.di.AppComponent3
import webstorage.JsonSerializer
import app.util.CrashLogger
import stacktrace.StackTraces.formatThrowable
import app.metrics3.PageMilestoneTracker
import app.scroll.ScrollStateController
import app.webapp.PageHolder
import app.webapp.PageHolder.PageState
import app.webapp.PermissionQueue
import app.webapp.WebAppScreen
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The three observable subscriptions start in init and last until destroy disposes them.
 */
class WebAppController(
    private val configName: String,
    onlineStatusChanges: io.reactivex.Observable<Boolean>,
    postAuthorizationChanges: io.reactivex.Observable<Boolean>,
    bridgeFactory: JsBridge.BridgeFactory,
    private val errorReporter: ErrorReporting,
    private val routerHandler: WebAppController2,
    private val jsonConverter: JsonSerializer,
    private val sessionFactory: WebBridge.BridgeFactory,
    private val configProviderFactory: WebAppBridgeFactory,
    private val environmentInfoProvider: UserDataSource,
    private val navigationInfoProvider: ResultSource,
    private val handlerProvider: FacadeFactory.PluginFactory
) : WebAppFacade {
    /**
     * Null between destroySession and the next createSession; every direct send, config lookup and
     * attach reads it.
     */
    private var session: WebBridge? = null
    /**
     * Union of the method names of all handlers built in createHandlers, handed to the bridge
     * params in initBridge.
     */
    private var handlerNames: Collection<String>? = null
    private var viewportTracker: PageMilestoneTracker? = null
    private var refreshTimer: io.reactivex.disposables.Disposable? = null
    /**
     * Set only at the end of sendPendingMessages and cleared in destroySession; postEvent sends
     * directly only while it is true.
     */
    @Volatile private var ready = false
    /**
     * Installed by removeEventsWhere; sendMessage drops a message when this returns false and lets
     * everything through while it is null.
     */
    private var messageFilter: ((WebAppMessage) -> Boolean)? = null
    /**
     * Config waiting for a parent UI: reloadConfig leaves it here when parentUi is null, releaseUi
     * saves the live config here, and bindView consumes it to build a session.
     */
    private var pendingConfig: WebAppConfig? = null
    private var currentName = ""
    private var attachedUi: WebAppScreen? = null
    private var parentUi: RootUi? = null
    /**
     * The lambdas give PageHolder live access to the activity, the bound screen and stateHolder,
     * so committed pending state lands in stateHolder.
     */
    private val pageHolder = PageHolder(
        { parentUi?.activity },
        { attachedUi },
        { stateHolder },
        { stateHolder = it }
    )
    private val defaultState = PageState(
        isLoaded = false,
        isOk = true,
        isUpdating = false
    )
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * FIFO for messages posted before ready, except the types queueMessage coalesces or skips;
     * also the lock shared by postEvent and the bridge-ready flush.
     */
    private val sendQueue = ArrayDeque<WebAppMessage>()
    private var linksHost: String = ""
    /**
     * onBridgeReady takes sendQueue and then, inside sendPendingMessages, this; postEvent takes
     * only sendQueue, so the lock order stays sendQueue before this.
     */
    private val pageLoader = WebAppEventDelegate(
        onBridgeReady = {
            synchronized(sendQueue) {
                sendPendingMessages()
            }
        },
        onLoadComplete = { onPageLoadDone(null) },
        onLoadError = ::onPageLoadDone
    )

    /**
     * Replaced with an empty instance after every flush, so held messages are sent once.
     */
    private var firstMessages = WebAppController.FirstMessages()

    /**
     * Kept so each session built later in createSession also receives listeners added through
     * addLoadListener.
     */
    private val listeners = LinkedHashSet<WebBridge.LifecycleListener>()

    private val bridgeFactoryWrapper = object : JsBridge.BridgeFactory {
        override fun create(
            session: WebBridge,
            getHandler: (handlerName: String) -> JsHandler?
        ): JsBridge {
            val bridge = bridgeFactory.create(session, getHandler)
            // initBridge reads config and handlerNames from the fields, so params are set only
            // when session already points at the session being built; otherwise it returns without
            // setting them.
            initBridge(bridge)
            return bridge
        }
    }

    private val visibilityListener = WebAppVisibilityListener(navigationInfoProvider)

    @Volatile
    override var stateHolder: PageState = defaultState

    override val slug: String
        get() = configName
    /**
     * Returns this controller's identity hash, which createHandlers passes as the first
     * FacadeParams value.
     */
    override val progress: Int
        get() = System.identityHashCode(this)

    /**
     * Relies on pageHolder being initialized above, since sessionStore reads it.
     */
    init {
        disposables
            .add(postAuthorizationChanges.subscribe(::onPostAuthorization))
        disposables.add(sessionStore.getOffsetSubject().subscribe(::onVisibleHeightChanged))
        disposables.add(onlineStatusChanges.subscribe(::onNetworkStatus))
    }

    /**
     * Example: ROUTER_GO A, then ROUTER_GO B keeps only B; a later ROUTER_RESET clears it, so only
     * a router message from buildConfigJson is sent.
     */
    private fun queueMessage(message: WebAppMessage) {
        when (message.messageType) {
            WebAppMessageType.UI_VISIBLE_HEIGHT_CHANGED ->
                firstMessages = firstMessages.copy(
                    firstVisibleHeightChangedMessage = message
                )

            WebAppMessageType.ROUTER_GO -> firstMessages = firstMessages.copy(
                firstRouterMessage = message
            )

            WebAppMessageType.ROUTER_RESET -> firstMessages = firstMessages.copy(
                firstRouterMessage = null
            )

            // Skipped because sendPendingMessages always sends environmentInfoProvider.bridge
            // first.
            WebAppMessageType.ENVIRONMENT_INFO -> Unit // ignore
            else -> sendQueue.add(message)
        }
    }

    /**
     * Null when there is no session or its config is not a WebAppConfig.
     */
    override val config: WebAppConfig?
        get() = session?.config as? WebAppConfig

    override val viewport: PermissionQueue
        get() = pageHolder.getPermissionQueue()

    override val sessionStore: ScrollStateController
        get() = pageHolder.getResourceCache()

    @MainThread
    private fun attachSession(session: WebBridge, parentUi: RootUi, screen: WebAppScreen) {
        val context = parentUi.activity
        session.attachView(context, screen.webView)
        context.lifecycle.addObserver(visibilityListener)
    }

    /**
     * Acts only while a reset timer is pending: it cancels it and commits loaded and OK, which
     * onPageLoadDone withheld; with no timer the state is left untouched.
     */
    @Synchronized
    private fun cancelReload() {
        val timer = refreshTimer ?: return
        timer.dispose()
        refreshTimer = null
        pageHolder.setPendingState(
            pageHolder.getPageState().copy(isLoaded = true, isOk = true, isUpdating = false)
        )
        pageHolder.commitPendingState()
    }

    private fun initBridge(bridge: JsBridge) {
        val cfg = config ?: return
        bridge.setParamsFactory(
            configProviderFactory.createBridge(
                cfg,
                attachedUi?.visibleRect ?: Rect(),
                handlerNames ?: emptyList(),
                navigationInfoProvider
            )
        )
    }

    /**
     * Destroys the previous session first, then registers the tracker, pageLoader,
     * visibilityListener and all stored listeners on the new one.
     */
    private fun createSession(config: WebAppConfig, module: AppComponent3): WebBridge {
        destroySession()
        val bridge = sessionFactory.create(config, bridgeFactoryWrapper)
        session = bridge
        val tracker = module.searchManager.create(config.name)
        viewportTracker = tracker
        bridge.addLifecycleListener(tracker)
        bridge.addLifecycleListener(pageLoader)
        bridge.addLifecycleListener(visibilityListener)
        listeners.forEach { bridge.addLifecycleListener(it) }
        bridge.setUrlListener(::onPageTitleChanged)
        bridge.setErrorHandler { message, cause ->
            errorReporter.reportError("webapp.session", message, cause)
        }
        bridge.setConsoleListener(WebAppConsoleLogger(
            "${config.name}-js",
            errorReporter,
            config.consoleMessageLevelForErrorReporter
        ))
        bridge.setUrlFilter(::overrideUrlLoad)
        bridge.setReadyCallback(::onTerminateHandler)
        bridge.setFailureListener(object : WebBridge.ErrorListener {
            override fun onError(exception: Exception) {
                errorReporter.reportError(
                    "webapp.session.failed",
                    "Failed to initialize webapp ${config.name}",
                    exception
                )
            }
        })
        createHandlers(config, module)
            .onEach {
                if (it is AnalyticsEventHandler) {
                    // Analytics handlers report each event name to this session's tracker together
                    // with pageHolder.
                    it.setEventListener { eventName, _ -> tracker.onScreenEvent(eventName, pageHolder) }
                }
            }
            .forEach { bridge.setPageListener(it) }
        return bridge
    }

    private fun destroySession() {
        handlerNames = null
        viewportTracker = null
        // Clearing ready makes postEvent queue again until the next bridge-ready flush.
        ready = false
        val last = session
        last?.destroy()
        session = null
        // Removal is posted to the UI thread and rechecked under this lock, because a reloadConfig
        // in between may already have built a new session.
        if (last != null) {
            parentUi?.activity?.let { context ->
                context.runOnUiThread {
                    synchronized(this) {
                        // the observer stays while a new session has already been created
                        if (session == null) {
                            context.lifecycle.removeObserver(visibilityListener)
                        }
                    }
                }
            }
        }
    }

    private fun createHandlers(config: WebAppConfig, module: AppComponent3): List<JsHandler> {
        val params = FacadeFactory.FacadeParams(progress, config, pageHolder)
        return (
            handlerProvider.createModules(module, params) +
                handlerProvider.createModule(module, params, routerHandler)
            ).also { handlerNames = it.flatMapTo(HashSet()) { handler -> handler.methods } }
    }

    @Synchronized
    private fun sendPendingMessages() {
        // cancelReload runs first so a pending 5-second reset cannot undo the load state once the
        // bridge is ready.
        val bridge = this.session ?: return
        cancelReload()
        val config = routerHandler.buildConfigJson(bridge.config as WebAppConfig)
        // A non-null buildConfigJson result replaces any router message posted earlier.
        val messages = if (config == null) {
            firstMessages
        } else {
            firstMessages.copy(firstRouterMessage = WebAppMessageType.fromJson(config))
        }
        val pending = messages.run {
            listOfNotNull(
                firstRouterMessage,
                firstVisibleHeightChangedMessage
            )
        }
        // Order: environment info, router message, visible height, then the queue oldest first.
        sendMessage(bridge, environmentInfoProvider.bridge)
        for (message in pending) {
            sendMessage(bridge, message)
        }
        while (!sendQueue.isEmpty()) {
            sendMessage(bridge, sendQueue.pop())
        }
        firstMessages = WebAppController.FirstMessages()
        // postEvent cannot run during the flush, since both hold sendQueue; afterwards it sees
        // ready and sends directly.
        ready = true
    }

    /**
     * A failure, a missing session or an unavailable config falls through to the final commit,
     * where isLoaded and isOk both equal success.
     */
    private fun onPageLoadDone(failure: Throwable?) {
        val loaded = failure == null
        if (failure != null && CrashLogger.isLoggingEnabled()) {
            val message = "$currentName failed to load webapp: ${formatThrowable(failure)}"
            Log.e(
                "AppLog",
                CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
            )
        }
        // Web view loaded but bridge not ready: only the web view's load is committed and a
        // 5-second reset is scheduled, provided the config is available. The bridge-ready flush
        // cancels it through cancelReload, which commits the web app's page as loaded.
        if (loaded && !isReady) {
            // page is loaded but the bridge is not ready yet: reset the state later
            val instance = this.session
            val config = instance?.config
            val retry = instance != null && config != null && config.isAvailable
            if (retry) {
                pageHolder.setPendingState(pageHolder.getPageState().copy(isWebViewLoadFinish = true, isUpdating = false))
                pageHolder.commitPendingState()
                scheduleReload()
                return
            }
        }
        pageHolder.setPendingState(
            pageHolder.getPageState().copy(isLoaded = loaded, isOk = loaded, isUpdating = false, isWebViewLoadFinish = loaded)
        )
        pageHolder.commitPendingState()
    }

    @MainThread
    private fun resetState() {
        // Copies from stateHolder directly rather than from pageHolder.getPageState.
        pageHolder.setPendingState(stateHolder.copy(isLoaded = false, isOk = false, isUpdating = false, isWebViewLoadFinish = false))
        pageHolder.commitPendingState()
    }

    private fun overrideUrlLoad(requestUrl: String): Boolean {
        // Every URL goes to the bottom bar as a deep link and true is returned even when parentUi
        // is null.
        parentUi?.bottomBar?.handleUri(DeepLinkUri(requestUrl), false, null, null)
        return true
    }

    private fun onPageTitleChanged(title: String) {
        pageHolder.setPendingState(pageHolder.getPageState().copy(title = title))
        pageHolder.commitPendingState()
    }

    /**
     * Registered as the bridge's ready callback and receives the gone details, which may be null.
     */
    @Synchronized
    private fun onTerminateHandler(crash: WebAppTerminateDetails?) {
        val recreate = attachedUi == null
        // Example: with no screen and null details it reports "[webapp=<slug>, attached=false,
        // didCrash=null, rendererPriorityAtExit=null]".
        val details = "[${
            listOf("webapp" to slug, "attached" to !recreate, "didCrash" to crash?.didCrash, "rendererPriorityAtExit" to crash?.rendererPriorityAtExit)
                .joinToString { "${it.first}=${it.second}" }
        }]"
        errorReporter.reportError("webapp.session.gone", details)
        if (recreate) {
            // Without a config the dead session is left as is.
            val config = config ?: return
            reloadConfig(config, false)
            return
        }
        // With a screen attached, the session is dropped and the page is forced to refresh with
        // isOk false.
        destroySession()
        stateHolder = defaultState.copy(isOk = false)
        pageHolder.markForceRefresh()
        pageHolder.commitPendingState()
    }

    private fun applyWhenAttached(identityHash: Int, create: Boolean) {
        synchronized(this) {
            val ui = parentUi ?: return
            val session = session ?: return
            // The identity hash guards against a runnable posted for a session that a later
            // reloadConfig has already replaced.
            if (identityHash != System.identityHashCode(session)) return
            attachedUi?.let {
                attachSession(session, ui, it)
                it.onViewReady()
            }
            // bindContext runs only when reloadConfig was called with subscribe true.
            if (create) session.bindContext(ui.activity)
        }
    }

    @Synchronized
    private fun releaseUi() {
        // Detaching first reloads the session, then the config is saved before destroySession
        // clears it, so the next bindView can rebuild it.
        attachedUi?.let(::attachSubscriber)
        pendingConfig = config
        stateHolder = defaultState
        destroySession()
        parentUi = null
    }

    private fun sendMessage(bridge: WebBridge, message: WebAppMessage) {
        if (messageFilter?.invoke(message) == false) return
        bridge.callBridge(
            message.messageType.id,
            JsonText(if (message.params.isEmpty()) message.json else jsonConverter.toJsonMap(message.params))
        )
    }

    @Synchronized
    private fun scheduleReload() {
        // Disposing the previous timer keeps at most one reset pending.
        refreshTimer?.dispose()
        refreshTimer = AndroidSchedulers.mainThread()
            .scheduleDirect(::resetState, 5L, TimeUnit.SECONDS)
    }

    @Synchronized
    override fun removeLoadListener(listener: WebBridge.LifecycleListener) {
        listeners.remove(listener)
        session?.removeLifecycleListener(listener)
    }

    @Synchronized
    override fun destroy() {
        releaseUi()
        disposables.dispose()
        // Cleared after releaseUi stored it, so no later bindView rebuilds a session.
        pendingConfig = null
    }

    @Synchronized
    override fun attachSubscriber(ui: WebAppScreen) {
        // Only the currently bound screen detaches; any other screen is ignored.
        if (ui !== attachedUi) return
        attachedUi = null
        session?.reload()
    }

    @Synchronized
    override fun addLoadListener(listener: WebBridge.LifecycleListener) {
        listeners.add(listener)
        session?.addLifecycleListener(listener)
    }

    override fun postEvent(jsMessage: WebAppMessage) {
        synchronized(sendQueue) {
            (session?.takeIf { isReady })?.let { sendMessage(it, jsMessage) } ?: queueMessage(jsMessage)
        }
    }

    @Synchronized
    @MainThread
    override fun onContextAvailable(parentUi: RootUi) {
        this.parentUi = parentUi
        linksHost = parentUi.activity.resources.getString(R.string.feedbackAppLinksHost)
    }

    @Synchronized
    override fun onContextUnavailable() {
        releaseUi()
    }

    @Synchronized
    override fun reloadConfig(config: WebAppConfig, subscribe: Boolean) {
        // A config for another slug throws IllegalArgumentException.
        require(slug == config.name) { "invalid config" }
        val hadSession = session != null
        destroySession()
        if (hadSession) {
            sessionStore.reset()
        }
        stateHolder = defaultState.copy(isUpdating = true)
        pendingConfig = config
        currentName = "${config.name}-js"
        // Without a parent UI the config stays pending until bindView.
        val ui = parentUi ?: return
        pendingConfig = null
        val identityHash = System.identityHashCode(
            createSession(config, ui.activity.getAppComponent())
        )
        // The attach runs on the UI thread; applyWhenAttached locks on this again.
        ui.activity.runOnUiThread { applyWhenAttached(identityHash, subscribe) }
    }

    @Synchronized
    override fun switchConfig(config: WebAppConfig, subscribe: Boolean) {
        require(slug == config.name) { "invalid config" }
        // With a live session the given config is ignored.
        if (session == null) {
            reloadConfig(config, subscribe)
        }
    }

    @Synchronized
    @MainThread
    override fun bindView(ui: WebAppScreen, parentUi: RootUi) {
        require(slug == ui.webAppController.routeKey) { "invalid config" }
        if (this.parentUi == null) {
            onContextAvailable(parentUi)
        }
        // Rebinding the same screen is a no-op; a different screen first detaches the old one,
        // which reloads the session.
        if (ui === attachedUi) return
        attachedUi?.let(::attachSubscriber) // detach the previous screen
        attachedUi = ui
        sessionStore.setContainerHeight(parentUi.activity.resources.configuration.screenHeightDp)
        // A pending config is consumed once and turned into a new session before attaching.
        pendingConfig?.also { pendingConfig = null }?.also {
            createSession(it, parentUi.activity.getAppComponent())
        }
        session?.also { session -> attachSession(session, parentUi, ui) }
    }

    @MainThread
    override fun bindDialog(ui: WebAppScreen) {
        // Does nothing while there is no tracker, i.e. before createSession or after
        // destroySession.
        viewportTracker?.attachView(ui.viewBinding.root)
    }

    override fun removeEventsWhere(predicate: (WebAppMessage) -> Boolean) {
        messageFilter = predicate
    }

    override val isReady: Boolean
        get() = ready

    private fun onPostAuthorization(ignored: Boolean) {
        val bridge = session ?: return
        // Sent directly even before the bridge is ready; the emitted value is unused.
        sendMessage(bridge, WebAppMessageType.DATA_UPDATE.withoutParams())
        sendMessage(bridge, environmentInfoProvider.bridge)
    }

    private fun onNetworkStatus(online: Boolean) {
        session?.let {
            // Sent immediately, not queued, so a change is lost while there is no session.
            sendMessage(
                it,
                WebAppMessageType.NETWORK_STATUS.withParams("value" to if (online) "online" else "offline")
            )
        }
    }

    private fun onVisibleHeightChanged(visibleHeight: Int) =
        postEvent(WebAppMessageType.UI_VISIBLE_HEIGHT_CHANGED.withParams("visibleHeight" to visibleHeight))

    /**
     * Holds the latest router and visible-height messages until the flush.
     */
    private data class FirstMessages(
        val firstRouterMessage: WebAppMessage? = null,
        val firstVisibleHeightChangedMessage: WebAppMessage? = null
    )
}
