/*
 * Drives one web page through a small state machine of attach and load states, and sends every
 * transition to lifecycle listeners. attachView or bindContext build the content and bridge once
 * through createContent. subscribeBridge then waits for the bridge to emit a page URL, and
 * loadPageUrl starts loading it. The inner listener tracks that page, and when the bridge reports
 * ready it ends the load through onPageError. All state changes go through setState under this
 * object's monitor, runOnMain moves public calls onto the main thread, and destroy tears
 * everything down for good.
 */
package app.webview

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.reactivex.Maybe
import app.http.cache.ResponseOrigin
import app.webview2.PlaceholderWebView
import io.reactivex.disposables.Disposable
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import okio.Buffer

/**
 * Web session that owns a bridge and its web content, and tracks attach and page load state.
 */
abstract class AbstractWebSession(
    override val config: AssetSource,
    private val bridgeFactory: JsBridge.BridgeFactory,
) : WebBridge {

    /**
     * Each state carries its attach and load flags, and listener events come only from changes in
     * those flags. Attached and AttachedAndLoading share the same flags, so moving between them
     * fires no event, while AttachedAndLoading to AttachedAndLoaded flips isLoaded and fires a
     * load result.
     */
    private enum class SessionState(val isAttached: Boolean, val isLoaded: Boolean) {
        Attached(true, false),
        Detached(false, false),
        AttachedAndLoaded(true, true),
        DetachedAndLoaded(false, true),
        AttachedAndLoading(true, false),
        DetachedAndLoading(false, false),
        Destroyed(false, false)
    }

    /**
     * Response metadata used when the session answers the page request itself, either from
     * config's stream or with an empty body.
     */
    private object DefaultSessionConfig : ResponseInfo {

        private val emptyText = ""

        /**
         * Case-insensitive ordering, so a lookup of content-type matches the stored Content-Type
         * key.
         */
        override val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
            put("Content-Type", "text/html; charset=UTF-8")
        }

        override val cachePolicy: ResponseOrigin = ResponseOrigin.Cache
    }

    /**
     * Receives web content callbacks, tracks the URL being loaded and its error, and forwards
     * everything else to the session's listeners.
     */
    private inner class WebContentClientImpl : WebContent.WebContentListener {

        /**
         * URL set by loadPageUrl; requests for it are served by the session, and it is set back to
         * empty once the load ends.
         */
        private var pageUrl: String = ""

        /**
         * Holds the first error from onReceivedError, or the latest exception from
         * interceptRequest, and is handed to onPageError when the load ends.
         */
        private var error: Throwable? = null

        /**
         * Set when onPageFinished sees the tracked URL, so only a load of that page can be ended
         * by onUrlChanged.
         */
        private var pageStarted = false

        override fun onUrlChanged(url: String) {
            // Ends the load only if it started: it resets the tracking and passes any recorded
            // error, which moves the session from a Loading state to the matching Loaded one.
            // onBridgeReady calls this with the current URL.
            if (!pageStarted) return
            ErrorReporter.logger?.takeIf { it.isLoggingEnabled() }?.debug(
                "${bridgeName()} onPageFinished $url"
            )
            pageStarted = false
            pageUrl = ""
            onPageError(error)
        }

        override fun onConsoleMessage(message: ConsoleMessage2) {
            consoleListener?.onConsoleMessage(message)
        }

        override fun onPageStarted(title: String) {
            titleListener?.invoke(title)
        }

        override fun reportError(source: String, throwable: Throwable) {
            errorListener?.invoke(source, throwable)
        }

        override fun onPageFinished(url: String) {
            // Only the first finish for the tracked URL marks the page as started; other URLs and
            // repeats are ignored.
            if (pageStarted || url != pageUrl) return
            ErrorReporter.logger?.takeIf { it.isLoggingEnabled() }?.debug(
                "${bridgeName()} onPageStarted $url"
            )
            pageStarted = true
        }

        override fun shouldOverrideUrl(url: String): Boolean {
            // With no filter set, every URL loads normally.
            val filter = urlFilter ?: return false
            ErrorReporter.logger?.takeIf { it.isLoggingEnabled() }?.debug(
                "${bridgeName()} shouldOverrideUrlLoading $url"
            )
            return filter.invoke(url)
        }

        override fun onReceivedError(description: String, failingUrl: String?) {
            // only the first error of the current page counts as its load error
            if (failingUrl == pageUrl && error == null) {
                error = Exception(description)
            }
            errorListener?.invoke(description, Exception(description))
        }

        private fun isUrlEmpty(): Boolean = pageUrl.isEmpty()

        /**
         * The interceptor answers first; if it returns null for a GET of the tracked page URL, the
         * session serves config's stream itself.
         */
        override fun interceptRequest(method: String, url: String): BridgeResponse? {
            ErrorReporter.logger?.takeIf { it.isLoggingEnabled() }?.debug(
                "${bridgeName()} shouldInterceptRequest $url"
            )
            var response: BridgeResponse? = null
            var isPage = false
            try {
                response = requestInterceptor?.invoke(method, url)
                if (response == null && method == "GET" && url == pageUrl) {
                    isPage = true
                    response = BridgeResponse(DefaultSessionConfig, config.openStream())
                }
            } catch (e: Exception) {
                // While a page is tracked, the exception becomes the page's error. If it came from
                // opening config's stream, an empty body is returned instead of null, so the page
                // still finishes and the error reaches onPageError. If the interceptor itself
                // threw, response stays null.
                if (!isUrlEmpty()) {
                    error = e
                    if (isPage) {
                        response = BridgeResponse(DefaultSessionConfig, Buffer().inputStream())
                    }
                }
                errorListener?.invoke("shouldInterceptRequest", e)
                ErrorReporter.logger?.takeIf { it.isReportingEnabled() }?.error(
                    "${bridgeName()} shouldInterceptRequest error: $e"
                )
            }
            return response
        }

        fun getUrl() = pageUrl

        fun setUrl(url: String) {
            pageUrl = url
        }
    }

    /**
     * Callbacks may be set from any thread and read on content callback threads, so they are
     * volatile; clearSession nulls them all.
     */
    @Volatile
    private var titleListener: ((String) -> Unit)? = null
    @Volatile
    private var urlFilter: ((String) -> Boolean)? = null
    @Volatile
    private var errorListener: ((String, Throwable) -> Unit)? = null
    @Volatile
    private var consoleListener: WebBridge.ConsoleMessageListener? = null
    @Volatile
    private var requestInterceptor: ((String, String) -> BridgeResponse?)? = null
    @Volatile
    private var bridgeErrorListener: WebBridge.ErrorListener? = null

    /**
     * One listener instance is reused for every content created.
     */
    private val clientImpl = WebContentClientImpl()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Registered JS handlers by method name. */
    private val handlers: MutableMap<String, JsHandler> = ConcurrentHashMap()

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop iterates.
     */
    private val listeners: MutableSet<WebBridge.LifecycleListener> = CopyOnWriteArraySet()

    /**
     * content, bridge and view change only under this object's monitor. content lasts until
     * clearSession, while view changes on each attach or detach.
     */
    private var content: WebContent? = null
    /**
     * Subscription to the bridge's ready Single. It is disposed before each resubscribe and on
     * destroy, so a stale emission cannot start a load.
     */
    private var pageSubscription: Disposable? = null
    private var bridge: JsBridge? = null
    private var view: WebViewContainer? = null

    /**
     * Read without the lock by isReady, isAttached2 and the listener setters, so it is volatile;
     * it is written only in setState.
     */
    @Volatile
    private var sessionState: SessionState = SessionState.Detached

    /** Non-null if the last page load failed. */
    private var loadError: Throwable? = null

    /**
     * Prefix for the debug and error log lines.
     */
    protected fun bridgeName(): String {
        return config.name + "-js"
    }

    protected fun currentContent(): WebContent? = content

    /**
     * Runs at once on the main thread or is posted there, so a call from another thread returns
     * before anything changes. A destroyed session or the same view instance is ignored, and any
     * previous view is detached first.
     */
    override fun attachView(context: Context, view: WebViewContainer) = runOnMain {
        synchronized(this@AbstractWebSession) {
            if (sessionState == SessionState.Destroyed) {
                return@runOnMain
            }
            if (view === this.view) {
                return@runOnMain
            }
            detachView()
            this.view = view

            // Keeps the load part of the state and sets the attached part. For example,
            // DetachedAndLoaded becomes AttachedAndLoaded, which fires only onSessionAttach.
            setState(when (sessionState) {
                SessionState.DetachedAndLoading -> SessionState.AttachedAndLoading
                SessionState.DetachedAndLoaded -> SessionState.AttachedAndLoaded
                SessionState.Detached -> SessionState.Attached
                else -> sessionState
            })

            // Reuses the content built by bindContext or an earlier attach, so reattaching does
            // not rebuild the page.
            val viewContent = createContent(context, clientImpl)
            view.setContent(viewContent)

            // Only a session that has not started loading subscribes here; a Loading or Loaded
            // state already has its page.
            if (sessionState == SessionState.Attached && loadError == null) {
                subscribeBridge(SessionState.Attached, viewContent)
            }
        }
    }

    @Synchronized
    private fun detachView() {
        // Does nothing without a view. Otherwise it removes the content from the view and keeps
        // the load part of the state, while any other state falls back to Detached.
        val view = view ?: return
        this.view = null
        view.detachContent()
        setState(when (sessionState) {
            SessionState.AttachedAndLoading -> SessionState.DetachedAndLoading
            SessionState.AttachedAndLoaded -> SessionState.DetachedAndLoaded
            else -> SessionState.Detached
        })
    }

    /**
     * Built at most once per session, since existing content is returned as is. The new bridge
     * looks up handlers by method name at call time, so handlers added later through
     * setPageListener are still found.
     */
    private fun createContent(context: Context, client: WebContent.WebContentListener): WebContent {
        content?.let { return it }

        bridge?.reset()
        val currentBridge = bridgeFactory.create(this) { methodName ->
            handlers[methodName]
        }
        // If the subclass fails to build content, the failure goes to the failure listener and a
        // placeholder view stands in, so attach and bind can go on.
        val viewContent = try {
            createWebContent(context, currentBridge, client)
        } catch (e: Exception) {
            bridgeErrorListener?.onError(e)
            PlaceholderWebView(context)
        }
        content = viewContent
        viewContent.initialize()

        bridge = currentBridge
        // The bridge's ready callback ends the current page load and notifies listeners through
        // onBridgeReady.
        currentBridge.onReady {
            onBridgeReady()
        }
        return viewContent
    }

    /**
     * Loads each page URL emitted by the bridge while the session is still in [expectedState]
     * and no load error is recorded.
     */
    private fun subscribeBridge(expectedState: SessionState, viewContent: WebContent) {
        pageSubscription?.dispose()
        // The bridge emits a page URL, and loading is deferred to the main thread through
        // onUrlLoaded.
        pageSubscription = bridge?.observeReady()?.subscribe { pageUrl ->
            onUrlLoaded(expectedState, viewContent, pageUrl)
        }
    }

    /**
     * Rechecks under the lock because the state may change between the emission and the
     * main-thread run. For example, a detach in between turns Attached into Detached, and the URL
     * is dropped.
     */
    private fun onUrlLoaded(expectedState: SessionState, viewContent: WebContent, pageUrl: String) = runOnMain {
        synchronized(this@AbstractWebSession) {
            if (sessionState == expectedState && loadError == null) {
                loadPageUrl(viewContent, pageUrl)
            }
        }
    }

    private fun loadPageUrl(viewContent: WebContent, pageUrl: String) {
        val content = content ?: return
        val bridge = bridge ?: return
        if (viewContent !== content) return // stale callback

        // A load may start only from Detached or Attached; a Loading, Loaded or Destroyed state
        // returns without loading.
        setState(when (sessionState) {
            SessionState.Detached -> SessionState.DetachedAndLoading
            SessionState.Attached -> SessionState.AttachedAndLoading
            else -> return
        })
        bridge.reset() // require re-init

        // The client must know the URL before loadUrl, so the page request it intercepts can be
        // matched and served from config.
        clientImpl.setUrl(pageUrl)

        viewContent.loadUrl(pageUrl)

        notifyPageLoadStarted(pageUrl)
    }

    /**
     * Listeners are called while holding the session's monitor, so they run before another thread
     * can change the state again.
     */
    @Synchronized
    private fun notifyStateChange(oldState: SessionState, newState: SessionState) {
        for (listener in listeners) {
            dispatchStateEvent(listener, this, oldState, newState, loadError)
        }
    }

    private fun dispatchStateEvent(
        listener: WebBridge.LifecycleListener,
        ref: WebBridge,
        oldState: SessionState,
        newState: SessionState,
        error: Throwable?,
    ) {
        // ORDER MATTERS FOR STATE MACHINES!
        // 1. If attach state changed, notify the listener ->
        // 2. If the session was destroyed, notify the listener ->
        // 3. If load state changed, notify the listener
        if (oldState.isAttached != newState.isAttached) {
            if (newState.isAttached) {
                listener.onSessionAttach(ref)
            } else {
                listener.onSessionDetach(ref)
            }
        }
        // A destroy replaces the load event. For example, DetachedAndLoaded to Destroyed fires
        // only onSessionDestroy, while AttachedAndLoading to AttachedAndLoaded with no error fires
        // onPageLoadComplete.
        if (newState == SessionState.Destroyed) {
            listener.onSessionDestroy(ref)
        } else if (oldState.isLoaded != newState.isLoaded) {
            // The load result comes from loadError, which onPageError sets just before it moves to
            // a Loaded state.
            if (error == null) {
                listener.onPageLoadComplete(ref)
            } else {
                listener.onPageLoadError(ref, error)
            }
        }
    }

    @Synchronized
    private fun onBridgeReady() {
        // Ends the current load through the client if its page had started, which can move the
        // state to Loaded before listeners hear onBridgeReady.
        clientImpl.onUrlChanged(clientImpl.getUrl())
        for (listener in listeners) {
            listener.onBridgeReady(this@AbstractWebSession)
        }
    }

    @Synchronized
    private fun onPageError(error: Throwable?) {
        // Only a Loading state can finish; in any other state the error is dropped and loadError
        // stays as it was.
        if (sessionState == SessionState.AttachedAndLoading) {
            loadError = error
            setState(SessionState.AttachedAndLoaded)
        } else if (sessionState == SessionState.DetachedAndLoading) {
            loadError = error
            setState(SessionState.DetachedAndLoaded)
        }
    }

    @Synchronized
    private fun notifyPageLoadStarted(url: String) {
        for (listener in listeners) {
            listener.onPageLoadStarted(this@AbstractWebSession, url)
        }
    }

    private fun runOnMain(action: () -> Unit) {
        // Compares loopers so main-thread callers run synchronously and others are posted, which
        // keeps content and view work on the main thread.
        if (mainHandler.looper === Looper.myLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }


    /**
     * Listeners get the transition synchronously, and every caller holds the monitor, so a change
     * and its events are not interleaved with another thread's.
     */
    private fun setState(value: SessionState) {
        val oldState = sessionState
        sessionState = value
        notifyStateChange(oldState, sessionState)
    }
    /**
     * Creates the content and starts loading while detached, unless a previous load failed.
     */
    override fun bindContext(context: Context) = runOnMain {
        synchronized(this@AbstractWebSession) {
            // Runs only from the plain Detached state. The subscription expects Detached, so if an
            // attach happens before the URL arrives, that load is dropped and attachView
            // subscribes again.
            if (sessionState == SessionState.Detached && loadError == null) {
                val viewContent = createContent(context, clientImpl)
                subscribeBridge(SessionState.Detached, viewContent)
            }
        }
    }

    /**
     * Reports the attach flag of the current state.
     */
    override val isReady: Boolean
        get() = sessionState.isAttached

    /**
     * Reports the load flag, which is true in both Loaded states even when the load failed.
     */
    override val isAttached2: Boolean
        get() = sessionState.isLoaded

    @Synchronized
    override fun callBridge(method: String, params: JsonValue): Maybe<out JsonValue> {
        // Without a bridge, either before content exists or after destroy, the call returns an
        // error Maybe instead of throwing.
        return bridge?.callMethod(method, params)
            ?: Maybe.error(IllegalStateException("bridge is not initialized"))
    }

    override fun reload() = runOnMain {
        // Only detaches the current view; content, bridge and load state remain.
        detachView()
    }

    override fun destroy() = runOnMain {
        clearSession()
    }

    @Synchronized
    private fun clearSession() {
        // A second destroy returns at once.
        if (sessionState == SessionState.Destroyed) {
            return
        }
        // Detaching first means listeners get onSessionDetach before onSessionDestroy.
        detachView()
        // The subscription is disposed before the bridge is dropped, so a pending URL cannot start
        // a load.
        pageSubscription?.dispose()
        pageSubscription = null
        bridge?.reset()
        bridge = null
        val content = content
        this.content = null
        content?.destroy2()
        setState(SessionState.Destroyed)
        // Cleared only after the Destroyed notification, so listeners still receive
        // onSessionDestroy.
        listeners.clear()

        errorListener = null
        consoleListener = null
        titleListener = null
        urlFilter = null
        requestInterceptor = null
    }

    /**
     * Registers the handler under each of its method names, replacing any earlier handler for the
     * same name. A handler that is also a lifecycle listener is added once and gets the current
     * state replayed as a transition from Detached. For example, AttachedAndLoaded with no error
     * gives onSessionAttach, then onPageLoadComplete.
     */
    override fun setPageListener(handler: JsHandler) {
        if (sessionState == SessionState.Destroyed) return
        for (methodName in handler.methods) {
            handlers[methodName] = handler
        }
        if (handler is WebBridge.LifecycleListener) {
            // The lock keeps the replay consistent with state changes made by other threads.
            synchronized(this) {
                if (listeners.add(handler)) dispatchStateEvent(handler, this, SessionState.Detached, sessionState, loadError)
            }
        }
    }

    override fun setRequestInterceptor(interceptor: (requestMethod: String, requestUrl: String) -> BridgeResponse?) {
        requestInterceptor = interceptor
    }

    override fun addLifecycleListener(listener: WebBridge.LifecycleListener) {
        // Unlike setPageListener, this does not replay the current state, so the listener hears
        // only later transitions.
        if (sessionState == SessionState.Destroyed) return
        listeners.add(listener)
    }

    override fun removeLifecycleListener(listener: WebBridge.LifecycleListener) {
        listeners.remove(listener)
    }

    override fun setFailureListener(listener: WebBridge.ErrorListener) {
        bridgeErrorListener = listener
    }

    override fun setUrlFilter(filter: (String) -> Boolean) {
        urlFilter = filter
    }

    override fun setUrlListener(listener: (String) -> Unit) {
        // The listener receives the titles passed to the client's onPageStarted.
        titleListener = listener
    }

    override fun setErrorHandler(handler: (source: String, throwable: Throwable) -> Unit) {
        errorListener = handler
    }

    override fun setConsoleListener(listener: WebBridge.ConsoleMessageListener) {
        consoleListener = listener
    }

    /**
     * Subclasses build the platform content wired to the bridge and client; createContent catches
     * any exception thrown here.
     */
    protected abstract fun createWebContent(
        activityContext: Context,
        bridge: JsBridge,
        client: WebContent.WebContentListener,
    ): WebContent
}
