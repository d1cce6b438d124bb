/*
 * Drives a web view screen for a content service. It asks the host for auth data first, then loads
 * a URL built from the host's service config plus a path supplied by the subclass. The outcome is
 * tracked as a ScreenState, and that state is mirrored onto the attached content view. The web
 * view comes lazily from the host and is configured once: JavaScript, cookies, cache, the native
 * API bridge, and a navigation listener that checks URLs against the config's allowed pattern.
 * Load errors, navigation errors and the page's own showError calls blank the page and set ERROR.
 * The page reaches ACTIVE only through activate.
 */
package ru.yandex.taxi.eatskit

import ru.yandex.taxi.ixbelia.R
import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.ValueCallback
import androidx.annotation.CallSuper
import webview.bridge.JsBridge
import logging.ErrorLogger
import app.payment.ErrorInfo
import app.payment.ServiceConfig
import app.payment.UrlLoader
import app.eats.layout.PlaceholderType
import ru.yandex.taxi.eatskit.DelegateRegistry.ButtonTarget
import ru.yandex.taxi.eatskit.internal.nativeapi.NativeApi
import ru.yandex.taxi.ixbelia.WebViewFacade

abstract class BaseWebScreenController<C : BaseServiceContentView>(
    protected val splashType: PlaceholderType,
    private val delegates: IxbeLiaHost
) {
    /* Read from the web view on setup; first part of the user agent. */
    private var initialUrl: String? = null
    /**
     * Filled on the first serviceConfig read and cleared by reload and loadPath, so each new load
     * reads the config from the host again.
     */
    private var cachedServiceConfig: ServiceConfig? = null
    /* Cache for last load url. */
    private var currentUrl: String? = null
    /**
     * Last path given to loadPath; reload rebuilds the URL from it, so a reload before any
     * loadPath passes null to onBuildingPartialUrl.
     */
    private var startedRelativePath: String? = null
    var contentView: C? = null
        set(value) {
            field = value
            // Binding runs first and the current state is pushed after it, so a view attached
            // after loading has started still shows the right state; the previously attached view
            // is left untouched.
            value?.bindContentView()
            value?.state = state
        }
    var isOpen = false
        set(value) {
            // Assigning the same value again is ignored, so onOpenChanged and setIsOpen fire only
            // on real changes, with the subclass hook first.
            if (field == value) return
            field = value
            onOpenChanged(value)
            contentView?.setIsOpen(value)
        }

    /*
     * Lazy will init webView only when needed.
     */
    private val webViewLazy = lazy lazyWebView@{
        // Kotlin lazy caches the result even when the host returns no web view, and every webView
        // call in this class then does nothing; the first access from any method, destroy
        // included, runs configureWebView.
        return@lazyWebView delegates.main().getWebView()?.configureWebView()
    }

    /**
     * Starts as LOADING; every write is copied to the content view when one is attached.
     */
    private var state: ScreenState = ScreenState.LOADING
        set(value) {
            field = value
            contentView?.state = value
        }

    protected abstract fun onBuildingPartialUrl(builder: Uri.Builder, path: String?)

    abstract val nativeApi: NativeApi
    abstract val eventBus: JsBridge

    /**
     * Method called for every loaded page.
     * This is the place where you can, for example, call evaluateJs to inject some JS into the page.
     */
    protected abstract fun WebViewFacade.onPageStarted(@Suppress("UNUSED_PARAMETER") url: String)

    protected fun reloadWebView() {
        webView?.reload()
    }

    @CallSuper
    protected open fun onSetupWebView() {}

    protected fun evaluateJs(jsCode: String) {
        // The script's result goes to a callback that discards it.
        webView?.evaluateJavascript(jsCode, ValueCallback<String> { ignoreJsResult(it) })
    }

    private fun ignoreJsResult(result: String?) {}

    enum class ScreenState {
        LOADING,
        ERROR,
        ACTIVE,
        NO_AUTH
    }

    private fun loadUri(uriProvider: () -> Uri) {
        state = ScreenState.LOADING
        // The URL is built only inside the auth callback, so serviceConfig is read after auth data
        // arrives; a null auth result blanks the page and ends in NO_AUTH without loading
        // anything.
        delegates.main().requestAuthData { authData: UrlLoader? ->
            if (authData == null) {
                loadBlankPage()
                state = ScreenState.NO_AUTH
                return@requestAuthData
            }
            // User agent is the non-null parts joined by spaces, e.g. initialUrl A and config
            // userAgent B give A B IxbeLia/3.5.0; a null part is dropped.
            webView?.setUserAgentString(listOfNotNull(initialUrl, serviceConfig.userAgent, "IxbeLia/3.5.0").joinToString(separator = " "))
            val uri = uriProvider()
            state = ScreenState.LOADING
            // Recorded before loading so the navigation listener lets this exact URL through.
            currentUrl = uri.toString()
            // With no web view nothing loads and the state stays LOADING; a load that throws
            // blanks the page and shows ERROR.
            webView?.let { webView ->
                try {
                    authData.load(uri.toString(), webView)
                } catch (e: Exception) {
                    loadBlankPage()
                    state = ScreenState.ERROR
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun WebViewFacade.configureWebView() = apply {
        setJavaScriptEnabled(true)
        setCookiesEnabled(true)
        setCacheEnabled(true)
        // Subclass hook runs after the base settings and before the native API is exposed as
        // taxiApp; overrides must call super.
        onSetupWebView()

        addJavascriptInterface2(nativeApi, "taxiApp")
        initialUrl = this.url

        setNavigationListener(object : WebViewFacade.WebViewFacadeListener {
            // Returns true to stop a navigation only when the URL differs from currentUrl, an
            // allowed pattern is set, the URL is non-empty, and it fails a full regex match; each
            // URL stopped this way is reported to ErrorLogger. An empty allowedUrl lets every URL
            // through.
            override fun shouldOverrideUrl(webViewFacade: WebViewFacade, url: String): Boolean =
                !url.equals(currentUrl) && serviceConfig.allowedUrl.isNotEmpty() && !url.isNullOrEmpty() && !Regex(
                        serviceConfig.allowedUrl).matches(url).also {
                    if (!it) ErrorLogger.report(Exception("Url '$url' is not allowed"))
                }

            // Every error the facade reports blanks the page and sets ERROR, whatever the code.
            override fun onError(webViewFacade: WebViewFacade, errorCode: Int, description: String, failingUrl: String) {
                loadBlankPage()
                state = ScreenState.ERROR
            }

            override fun onPageFinished(webViewFacade: WebViewFacade, url: String) {
                webViewFacade.onPageStarted(url)
            }
        })
    }

    @CallSuper
    open fun onButtonClick(target: DelegateRegistry.ButtonTarget) {
        // Overrides must call super so these host actions still run for the four targets.
        when (target) {
            ButtonTarget.BUTTON_ERROR_HIDE -> delegates.main().close()
            ButtonTarget.BUTTON_ERROR_RELOAD -> reload()
            ButtonTarget.BUTTON_AUTH -> delegates.main().authorize()
            ButtonTarget.BUTTON_AUTH_HIDE -> delegates.main().close()
        }
    }

    @CallSuper
    protected open fun activate() {
        // Only the move into ACTIVE clears history and notifies the host; later calls while ACTIVE
        // do nothing.
        if (state == ScreenState.ACTIVE) return
        webView?.clearHistory2()
        state = ScreenState.ACTIVE
        delegates.main().onActivated()
    }

    fun reload() {
        cachedServiceConfig = null
        loadUri {
            createUriBuilder().also { onBuildingPartialUrl(it, startedRelativePath) }.build()
        }
    }

    /**
     * Load eats content page
     * @param path passed to [onBuildingPartialUrl] to build the page url
     */
    fun loadPath(path: String?) {
        cachedServiceConfig = null
        startedRelativePath = path
        loadUri {
            createUriBuilder().also { onBuildingPartialUrl(it, path) }.build()
        }
    }

    protected open fun onOpenChanged(value: Boolean) {}

    @CallSuper
    open fun destroy() {
        // The web view is destroyed only when a content view has been attached.
        if (contentView != null) {
            webView?.destroy()
        }
    }

    protected val serviceConfig: ServiceConfig
        get() {
            if (cachedServiceConfig == null) {
                cachedServiceConfig = delegates.main().getServiceConfig()
            }
            return cachedServiceConfig!!
        }

    fun handleBack(): Boolean {
        // Back is consumed only when the web view has history and the attached view shows ACTIVE;
        // while loading, in error or no-auth, or with no view, false lets the caller handle it.
        if (webView?.canGoBack() == true) {
            if (contentView?.state == ScreenState.ACTIVE) {
                webView?.goBack()
                return true
            }
        }
        return false
    }

    abstract fun C.bindContentView()

    protected open inner class NativeCallbacks : NativeApi.NativeCallbacks {
        @CallSuper
        override fun disableSwipeArea() {
            contentView?.setHasSwipeArea(false)
        }

        @CallSuper
        override fun enableSwipeArea() {
            contentView?.setHasSwipeArea(true)
        }

        @CallSuper
        override fun showError(error: ErrorInfo?) {
            // Blanks the page and shows the error's message, falling back to the default subtitle
            // when the error or its message is null, then sets ERROR.
            loadBlankPage()
            contentView?.let {
                it.errorMessage = error?.message
                        ?: it.context.getString(R.string.super_app_error_screen_subtitle)
            }
            state = ScreenState.ERROR
        }

        // Page-initiated activation goes through activate, so the guard against repeat activation
        // applies.
        @CallSuper
        override fun onActivate() = this@BaseWebScreenController.activate()

        @CallSuper
        override fun openUrl(url: String) {
            delegates.main().openUrl(url)
        }

        @CallSuper
        override fun hideWebView() {
            delegates.main().close()
        }

        @CallSuper
        override fun respond(token: String, result: Any) {
            eventBus.respond(token, result)
        }
    }

    private fun loadBlankPage() {
        // Used on every error and no-auth path to clear the previous page.
        webView?.loadUrlWithHeaders("about:blank", mutableMapOf())
    }

    /**
     * Base URL comes from the config; onBuildingPartialUrl then adds the path and query.
     */
    private fun createUriBuilder() = Uri.parse(serviceConfig.url).buildUpon()

    private val webView by webViewLazy
}
