/*
 * Routes incoming intents and deep-link URIs to screens, web views or mail. An intent is held in
 * pendingIntent and handled only from setBottomBarVisible, which starts navigation on its first
 * call, runs the onboarding action and then handles the intent unless a result is awaited.
 * handleIntent picks one branch: dev intent, cashback shortcut, login result, shared image, or a
 * data URI. Every URI passes through resolveAndRoute, which resolves placeholders and applies
 * config URL mappings, and then routeUri, which picks a handler by redirect match and scheme. A
 * DeepLinkError may get a fallback route, and a failed route with closeView pops the current
 * screen.
 */
package app.deeplink

import app.deeplink.NavigationInfoProvider as UriResolverFactory
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.analytics.InputSource
import app.cashback.CashbackController
import app.di.AppComponent3
import app.navigation.Navigator
import app.navigation.OnboardingRouter
import app.navigation.OpenWebViewContext
import app.navigation.navigateToScreen
import app.navigation.resetNavigation
import app.util.CashbackShortcutManager
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.describeIntent
import app.widget2.WidgetReporter
import ads.BannerAd3
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.barcode.ExternalScanAction
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.components.ScannerFabMenu
import com.zennolix.android.ui.common.navigation.intents.DeepLink
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.yandex.passport.api.LoginResult2
import java.util.Locale
import navigation.Router

/**
 * startingIntent only seeds pendingIntent, and module is read once at construction to fill the
 * fields below.
 */
class DeepLinkRouter2(
    startingIntent: Intent?,
    module: AppComponent3,
    private val activity: Activity,
    private val appLinkHandler: AppLinkRouter,
    private val deepLinkHandler: DeepLinkNavigator,
    private val navigationHelper: Navigator,
    private val devIntentManager: deeplink.DeepLinkRouter?,
    private val deepLinkContextFactory: DeepLinkContextFactory,
    private val deepLinkFromScreenProvider: DeepLinkFromScreenProvider,
    private val placeholderResolverFactory: UriResolverFactory,
    private val welroraHandler: app.welrora.WelroraRedirectHandler,
    private val scannerHeaderDelegate: ScannerFabMenu,
    private val appLinkFactory: AppLinkResolver,
    private val onStartNavigation: () -> Unit
) : DeepLinkNavigator2 {

    companion object {
        private fun logWelroraError(e: Throwable) = CrashLogger.e("Welrora handle error " + e.describeThrowable())

        /**
         * Returns false when the intent or its data is null, so only data-carrying intents are
         * checked against the schemes.
         */
        fun isSupportedIntent(intent: Intent?): Boolean {
            val uri = intent?.data ?: return false
            return isSupportedUri(uri)
        }

        /**
         * An zennolix URI is supported only when its lowercased host has a route. http, https and
         * mailto are always accepted, and a URI with no scheme is rejected.
         */
        private fun isSupportedUri(uri: Uri): Boolean = when (uri.scheme ?: "") {
            "zennolix" -> DeepLinkRouter().getRouteNames().contains(uri.hostOf())
            "http", "https", "mailto" -> true
            else -> false
        }

        fun isSupportedLink(deeplink: String): Boolean = isSupportedUri(uri = Uri.parse(deeplink))

        /**
         * Lowercases with Locale.ROOT, so the route lookup does not depend on the device locale.
         */
        fun Uri.hostOf(): String = host?.toLowerCase(Locale.ROOT) ?: ""
    }

    private val appModule: AppComponent3 = module
    private val moshi: Moshi = module.moshi
    private val screenStack: Router = module.pricesProvider
    private val activityNavigator: AnalyticsTracker = module.metrics
    private val sessionStore: MainPresenter = module.rateAppManager
    private val passportAuth: PassportApiFacade = module.passportAuth
    private val navigationState: OnboardingRouter = module.remoteConfig
    /**
     * The resolver subscribes to config in its constructor, so its mappings follow config changes
     * while this router lives.
     */
    private val urlMappingResolver: UrlMappingResolver = UrlMappingResolver(module.appConfigs)
    private val intentStore: WidgetReporter = module.settingsModule.cache

    /**
     * Set by startNavigation. setBottomBarVisible reads it, so the start and the onboarding skip
     * run only before the first start.
     */
    private var navigationStarted = false
    /**
     * Consumed by setBottomBarVisible and replaced by launchIntent. An intent that has not been
     * handled yet is overwritten by a newer one.
     */
    private var pendingIntent: Intent? = startingIntent
    /**
     * Only the latest redirect lookup stays subscribed, because each handleWelrora disposes the
     * previous one.
     */
    private var welroraDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * findDestination may throw DestinationUnknown, which reaches routeUri's catch. Without an app
     * link, the web view loads the placeholder-resolved URI, while its context records the
     * pre-mapping URI when one exists.
     */
    private fun handleHttpLink(uri: Uri, originalUri: Uri?, isExternal: Boolean, options: NavigationOptions) {
        val appLink = findDestination(uri)
        if (appLink != null) {
            appLinkHandler.route(appLink, isExternal, options)
        } else {
            val sourceName = deepLinkFromScreenProvider.getSourceName(isExternal)
            val uriResolver = placeholderResolverFactory.create(sourceName, options)
            val context = OpenWebViewContext((originalUri ?: uri).toString())
            navigationHelper.openDeepLinkIn(
                uri = uriResolver.resolveUri(uri),
                context = context
            )
        }
    }

    /**
     * The handler is found by lowercased host, and a missing host route throws
     * DestinationNotExist. The "json" query value is parsed twice: once as a DeepLink and once as
     * a generic map for utm values. An absent value gives a default DeepLink and null utm, while
     * "json=" with an empty value fails as a parse error.
     */
    private fun handleZennolixLink(uri: Uri, originalUri: Uri?, isExternal: Boolean, options: NavigationOptions): Boolean {
        val handler = DeepLinkRouter(deepLinkHandler).getRoutes()[uri.hostOf()]
            ?: throw DeepLinkError.DestinationNotExist(uri)
        val params = uri.getQueryParameter("json")
        val link: DeepLink
        val utmParams: Map<String, String>?
        try {
            link = if (params != null) {
                params.takeIf { it.isNotEmpty() }?.let { moshi.adapter(DeepLink::class.java).fromJson(it) }
                    ?: throw JsonDataException()
            } else {
                DeepLink()
            }
            // Example: json {"utmSource":"push","id":5} gives utm {utmSource=push}, because the
            // number is not a String and is dropped.
            utmParams = params?.let { json ->
                val rawParams = json.takeIf { it.isNotEmpty() }?.let { moshi.adapter(Map::class.java).fromJson(it) }
                    ?: throw JsonDataException()
                // Only string values are kept as utm parameters
                rawParams.entries.mapNotNull { (key, value) ->
                    if (value is String) (key as String) to value else null
                }.toMap()
            }
        } catch (e: Throwable) {
            // Every failure in this block, including the explicit JsonDataException, becomes a
            // JsonParseError with the cause kept. routeUri then handles it as a DeepLinkError.
            throw DeepLinkError.JsonParseError(uri).initCause(e)
        }
        // Runs before the handler, so the handler sees the utm values of this link. A link without
        // json passes an empty map.
        sessionStore.setUtmFromArgs(utmParams ?: emptyMap())
        return handler(
            deepLinkContextFactory.createContext(uri, link, isExternal, options, originalUri, params, utmParams)
        )
    }

    /**
     * Every error is tracked. An external JSON error still opens the main screen, and an unknown
     * app link is routed anyway. Other errors, such as DestinationNotExist or an internal parse
     * error, return false, so routeUri may pop the screen.
     */
    private fun handleDeepLinkError(error: DeepLinkError, isExternal: Boolean, options: NavigationOptions): Boolean {
        activityNavigator.trackDeepLinkError(error)
        return when {
            error is DeepLinkError.JsonParseError && isExternal -> {
                deepLinkHandler.openMain(
                    deepLinkContextFactory.fromError(
                        error = error,
                        isExternal = isExternal,
                        options = options
                    )
                )
                true
            }
            error is DeepLinkError.DestinationUnknown -> {
                appLinkHandler.route(error.appLink, isExternal, options)
                true
            }
            else -> false
        }
    }

    /**
     * Does nothing when the scanner is off or the intent has no stream Uri. An open
     * BarcodeReaderController receives the image directly, and otherwise a new one is pushed to
     * read it.
     */
    private fun handleShareImage(intent: Intent) {
        if (!scannerHeaderDelegate.isScannerEnabled()) return
        (intent.extras?.get(Intent.EXTRA_STREAM) as? Uri)?.let { uri ->
            (screenStack.currentController as? BarcodeReaderController)?.onImageShared(uri)
                ?: navigateToScreen(navigationHelper,
                    BarcodeReaderController().apply { scanAction = ExternalScanAction.ReadImage(uri, InputSource.Shared) }
                )
        }
    }

    /**
     * Widget reporting and the image cache see every non-null intent before classification. The
     * dev branch returns early, and the branches exclude each other in the order written. Data
     * URIs are routed as external with empty options.
     */
    private fun handleIntent(intent: Intent?) {
        CrashLogger.d("intent " + intent?.describeIntent())
        if (intent != null && WidgetReporter.hasWidgetContext(intent)) intentStore.handleWidgetEvent(intent)
        intent?.let(appModule.imageCache::handleIntent)
        when {
            isDevIntent(intent) -> {
                dispatchToDevManager(intent)
                return
            }
            CashbackShortcutManager.isCashbackShortcut(intent) -> {
                handleShortcut()
            }
            isLoginResult(intent) -> {
                handleLoginResult(intent!!)
            }
            isImageShare(intent) -> {
                handleShareImage(intent!!)
            }
            else -> intent?.data?.let { uri -> resolveAndRoute(uri, isExternal = true, options = NavigationOptions.empty) }
        }
    }

    /**
     * Asynchronous: the redirect target goes through resolveAndRoute again, so it gets placeholder
     * resolution and mapping too. routeUri has already reported true, and a failure here is only
     * logged.
     */
    @SuppressLint("CheckResult")
    private fun handleWelrora(uri: Uri, isExternal: Boolean, options: NavigationOptions) {
        welroraDisposable?.dispose()
        welroraDisposable = welroraHandler.followRedirect(uri)
            .subscribe({ handledUri ->
                resolveAndRoute(handledUri, isExternal, options)
            }, { thr -> logWelroraError(thr) })
    }

    private fun resolveAndRoute(uri: Uri, isExternal: Boolean, options: NavigationOptions): Boolean {
        val sourceName = deepLinkFromScreenProvider.getSourceName(isExternal)
        val uriResolver = placeholderResolverFactory.create(sourceName, options)
        val mappingUri = urlMappingResolver.mapUrl(uriResolver.resolveUri(uri))
        return routeUri(
            uri = mappingUri ?: uri,
            originalUri = mappingUri?.let { uri },
            isExternal = isExternal,
            options = options
        )
    }

    private fun routeUri(uri: Uri, originalUri: Uri?, isExternal: Boolean, options: NavigationOptions): Boolean {
        // Cleared before any handler pushes a screen.
        screenStack.transition = BaseController.TransitionType.None
        var result = false
        try {
            val scheme = uri.scheme ?: ""
            CrashLogger.d("deepLink " + uri + " originalUri=" + originalUri)
            // The redirect check comes before the scheme checks, so a matching http link is
            // followed rather than opened. Any other scheme leaves result false.
            when {
                welroraHandler.matchesRedirect(uri) -> {
                    handleWelrora(uri, isExternal, options)
                    result = true
                }
                scheme == "zennolix" -> {
                    result = handleZennolixLink(uri, originalUri, isExternal, options)
                }
                scheme == "http" || scheme == "https" -> {
                    handleHttpLink(uri, originalUri, isExternal, options)
                    result = true
                }
                scheme == "mailto" -> {
                    navigationHelper.handleIntent(Intent(Intent.ACTION_SENDTO, uri))
                    result = true
                }
            }
        } catch (e: Throwable) {
            CrashLogger.e("deepLink $uri error=${e.describeThrowable()}")
            // Other exceptions are only logged, and result stays false.
            if (e is DeepLinkError) {
                result = handleDeepLinkError(e, isExternal, options)
            }
        }
        // For example, a screen opened to show this link is closed when the link could not be
        // routed.
        if (!result && options.closeView) screenStack.pop()
        CrashLogger.d("deepLink $uri result=$result")
        return result
    }

    /**
     * Mirrors the branches of handleIntent, except that any intent with data counts, whatever its
     * scheme.
     */
    private fun isHandledIntent(intent: Intent?): Boolean = (isDevIntent(intent)
            || isLoginResult(intent)
            || CashbackShortcutManager.isCashbackShortcut(intent)
            || intent?.data != null
            || isImageShare(intent))

    /**
     * Marks welcome as shown and tags utm source "kb_shortcut" before opening cashback.
     */
    private fun handleShortcut() {
        sessionStore.markWelcomeShown()
        sessionStore.setUtmFromArgs(mapOf("utmSource" to "kb_shortcut"))
        navigateToScreen(navigationHelper, CashbackController())
    }

    /**
     * A null login result does nothing. The uid is stored here only while the login SDK flag is
     * off.
     */
    private fun handleLoginResult(intent: Intent) {
        LoginResult2.fromIntent(intent)?.let { loginResult ->
            if (!appModule.featureFlags.isLoginSdkEnabled) {
                passportAuth.storeUid(loginResult.uid)
            }
        }
    }

    /**
     * This runs once, because setBottomBarVisible checks navigationStarted first. The version check
     * (and its What's New page) runs only when neither a pending intent nor an onboarding action is
     * taking the screen.
     */
    private fun startNavigation(handledIntent: Boolean, hasResult: Boolean) {
        sessionStore.isNavigationStarted = true
        navigationStarted  = true
        onStartNavigation()
        if (!screenStack.isStackEmpty) {
            activityNavigator.reportAppOpen(activity)
            appModule.reviewManager.onAppLaunch()
            sessionStore.incrementLaunchCount()
            if (!handledIntent && !hasResult) {
                appModule.reviewManager.start()
            }
        }
    }

    /**
     * A null result sends an http link to the web view. AppLink.Unknown throws instead, so
     * handleDeepLinkError routes it.
     */
    private fun findDestination(uri: Uri): AppLink? =
        appLinkFactory.resolve(uri)?.also {
            if (it is AppLink.Unknown) {
                throw DeepLinkError.DestinationUnknown(it)
            }
        }

    /**
     * Builds options from the arguments and routes the same way as handleUriWithOptions.
     */
    override fun handleUri(uri: DeepLinkUri, closeView: Boolean, adPlacement: BannerAd3?, navigationResult: Any?): Boolean {
        val options = NavigationOptions.Builder()
            .setCloseView(closeView)
            .setAdPlacement(adPlacement)
            .setNavigationResult(navigationResult)
            .build()
        return resolveAndRoute(uri.uri, uri.isExternal, options)
    }

    /**
     * Before the first start, a visible bar with a handled pending intent skips onboarding so the
     * intent's screen is shown. The action is recomputed on every call.
     */
    override fun setBottomBarVisible(visible: Boolean) {
        val handledIntent = isHandledIntent(pendingIntent)
        if (!navigationStarted && handledIntent && visible) {
            navigationState.skipOnboarding()
        }
        val action = navigationState.createNextAction(visible)
        if (!navigationStarted) {
            startNavigation(handledIntent, action != null)
        }
        action?.invoke()
        // While a result is awaited, the intent stays pending for a later call. It is cleared
        // before handling, so a re-entrant call does not handle it twice.
        if (!navigationState.isAwaitingResult()) {
            val intent = pendingIntent
            pendingIntent = null
            intent?.let { handleIntent(it) }
        }
        if (!screenStack.isStackEmpty || navigationState.isReadyToShow()) {
            navigationHelper.resetNavigation()
        }
    }

    /**
     * Only stores the intent, which waits until the next setBottomBarVisible.
     */
    override fun launchIntent(newIntent: Intent?, reportOpen: Boolean) {
        CrashLogger.d("onNewIntent")
        if (reportOpen) activityNavigator.reportAppOpen(activity)
        pendingIntent = newIntent
    }

    override fun handleUriWithOptions(uri: DeepLinkUri, options: NavigationOptions): Boolean {
        return resolveAndRoute(uri.uri, uri.isExternal, options)
    }

    /**
     * URIs handed back by the dev manager are routed as external with empty options.
     */
    private fun dispatchToDevManager(intent: Intent?) {
        intent ?: return
        devIntentManager?.handle(intent, activity) { uri ->
            resolveAndRoute(uri, true, NavigationOptions.empty)
        }
    }

    private fun isDevIntent(intent: Intent?) =
        intent != null && devIntentManager?.canHandle(intent) == true

    /**
     * A null type becomes "", so only ACTION_SEND with a type such as "image/png" matches.
     */
    private fun isImageShare(intent: Intent?) =
        intent != null && intent.action == Intent.ACTION_SEND && (intent.type ?: "").startsWith("image/")

    private fun isLoginResult(intent: Intent?) =
        intent?.action == "com.yandex.passport.ACTION_LOGIN_RESULT"

}
