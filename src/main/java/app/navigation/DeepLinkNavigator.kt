/*
 * Routes navigation requests from deep links and screens either to in-app controller stacks or to
 * external activities. In-app moves are queued on a builder from router.createBuilder and applied
 * once with router.applyBuilder, so pops, pushes, commits and results take effect together. Single
 * pushes use router.pushController directly. External URIs become browsable ACTION_VIEW intents,
 * and every launch goes through handleIntent or handleActivityResult, which set a forward
 * transition on success and return false when no activity exists. Login requests resolve to
 * LoginSDK, which is handled by a caller lambda that pushes a LoginController, or to another
 * method, which is handled by session.startLogin.
 */
package app.navigation

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.annotation.RequiresApi
import app.analytics.AnalyticsTracker
import app.analytics.LogoutReason
import app.auth.LoginProvider
import app.auth.LoginProvider.AM
import app.auth.LoginProvider.LoginSDK
import app.auth.SettingsDestination
import app.build.AppEnvironment
import app.deeplink.DeepLinkContext
import app.di.AppComponent3
import app.tracking.BannerAppearanceTracker
import app.util.CrashLogger
import app.webapp.WebAppController
import com.zennolix.android.dto.LoginCommand
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.SessionUid
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseController.TransitionType.Forward
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.SimpleRouterStack
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.login.LoginController
import com.zennolix.android.ui.main.MainActivity
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.lessy.android.R
import com.yandex.passport.api.AccountUid
import navigation.LinkTarget
import navigation.commit

/**
 * Implements Navigator for one MainActivity. When an already authorized user follows a login deep
 * link, handleDeepLink is called with the return URI and its closeView flag, and its Boolean
 * becomes handleLogin's result.
 */
class DeepLinkNavigator(
    module: AppComponent3,
    private val activity: MainActivity,
    private val handleDeepLink: (DeepLinkUri, Boolean) -> Boolean,
) : Navigator {

    /**
     * router drives every in-app move here: builders from createBuilder applied by applyBuilder,
     * direct pushController calls, and its transition field, which is set to Forward after an
     * external launch succeeds.
     */
    private val router = module.pricesProvider
    private val analytics = module.metrics
    private val configs = module.appConfigs
    /**
     * session supplies the authorization state, the current and enabled login methods, and the
     * startLogin and queryLogoutWithLogin entry points.
     */
    private val session = module.featureFlags
    private val mainPresenter = module.rateAppManager
    private val routerStackProvider = module.listsRepository
    private val chromeTabs = module.customTabs
    private val visibilityDelegate = module.appVisibilityMetrics

    /**
     * Rewrites the URL through mainPresenter.resolveUrl; openUri and openDeepLinkIn apply it,
     * openLink passes the URI unchanged.
     */
    private fun Uri.prepare() = Uri.parse(mainPresenter.resolveUrl(toString()))

    /**
     * The URI is first rewritten by prepare, then launched as a browsable view intent. If no
     * activity can handle it, handleIntent returns false and logs the failure only when logging is
     * enabled.
     */
    override fun openUri(uri: Uri) {
        handleIntent(buildViewIntent(uri.prepare()))
    }

    /**
     * The banner tracker is built only when context carries an adPlacement. Without a context, the
     * web view context is made from the raw URI string. Opening runs on the main thread, and
     * fallbackAction is handed to chromeTabs unchanged.
     */
    override fun openLink(uri: Uri, context: DeepLinkContext?, fallbackAction: () -> Unit) {
        val screen = context?.adPlacement?.let { place ->
            BannerAppearanceTracker(context.fromScreen, place)
        }
        val ctx = context?.let { OpenWebViewContext(context) } ?: OpenWebViewContext(uri.toString())
        MainThreadRunner.runOnMainThread {
            visibilityDelegate.postponeOnPause()
            chromeTabs.openUrl(uri, ctx, screen, fallbackAction)
        }
    }

    /**
     * When getActiveTab returns null nothing is pushed, but the optional pop and commit are still
     * applied, so popCurrent can remove the current screen without adding a new one.
     */
    override fun openScreen(screen: String, commitNow: Boolean, popCurrent: Boolean) {
        val commands = router.createBuilder()
        // The pop, the stack push and the optional commit are queued first and run together in
        // router.applyBuilder.
        if (popCurrent) {
            commands.pop()
        }
        routerStackProvider.getActiveTab()?.let { commands.push(it, screen) }
        if (commitNow) {
            commands.commit()
        }
        router.applyBuilder(commands)
    }

    /**
     * Three outcomes. A forced logout, or a login method that differs from the session's, goes
     * through queryLogoutWithLogin. An authorized user with a return URI is sent on via
     * handleDeepLink, whose result is returned. Otherwise login starts. All other paths return
     * true, including an authorized user with no return URI, for whom nothing happens.
     */
    override fun handleLogin(context: DeepLinkContext, loginCommand: LoginCommand): Boolean {
        // A non-blank fromScreen wins; otherwise the label comes from the method. For example, a
        // blank fromScreen with AM gives "DeeplinkAM", and a null method gives "Deeplink".
        val fromScreen = when {
            !loginCommand.fromScreen.isBlank() -> loginCommand.fromScreen
            loginCommand.authMethod == AM -> "DeeplinkAM"
            loginCommand.authMethod == LoginSDK -> "DeeplinkLoginSDK"
            else -> "Deeplink"
        }
        // An empty returnUri becomes null, so later branches skip the redirect; a non-empty one
        // keeps the context's isExternal flag.
        val returnUri = loginCommand.returnUri.takeIf { it.isNotEmpty() }
            ?.let { DeepLinkUri(it, context.isExternal) }
        val closeView = context.deepLink.closeView
        if (
            loginCommand.forceLogout ||
            isLoginSdkMismatch(loginCommand.authMethod)
        ) {
            // forceLogout is checked first, so a forced logout that is also a method mismatch is
            // reported as ForceLogout.
            val logoutReason = when {
                loginCommand.forceLogout -> {
                    LogoutReason.ForceLogout
                }
                else -> {
                    LogoutReason.OtherMethod
                }
            }
            session.queryLogoutWithLogin(
                logoutReason,
                fromScreen,
                loginCommand.authMethod,
                returnUri,
                closeView,
                loginCommand.title
            )
        }
        else if (session.isAuthorized()) {
            if (returnUri != null) {
                return handleDeepLink(returnUri, closeView)
            }
        }
        else {
            // The lambda runs only when openLogin resolves to LoginSDK. It receives fromScreen and
            // builds a LoginController that carries the command's title and the return URI.
            openLogin(fromScreen, returnUri, closeView, authMethod = loginCommand.authMethod) { from ->
                val loginController = LoginController().apply {
                    isDeepLink = true
                    loginFromScreen = from
                    title = loginCommand.title
                    this.returnUri = returnUri
                }

                // With closeView, the deep-linked screen is popped and the login controller pushed
                // in one builder application, so the login replaces that screen instead of
                // stacking on top of it.
                if (closeView) {
                    val commands = router.createBuilder()
                    commands.pop()
                    commands.pushController(loginController, from)
                    router.applyBuilder(commands)
                }
                else {
                    router.pushController(loginController, from)
                }
            }
        }
        return true
    }

    /**
     * Only an AM/LoginSDK pair, in either order, counts as a mismatch; a null method or a method
     * equal to the session's does not.
     */
    private fun isLoginSdkMismatch(authMethod: LoginProvider?): Boolean {
        return authMethod == AM && session.authMethod == LoginSDK
            || authMethod == LoginSDK && session.authMethod == AM
    }

    /**
     * A controller that already belongs to a stack switches to that stack and commits. Otherwise
     * the target comes from the web app config. Pops from clearCurrentStackWhileAnyOf are queued
     * before the push, and a non-null payload is set as a result in the same builder.
     */
    override fun pushScreen(
        controller: ScreenController,
        fromScreen: String,
        clearCurrentStackWhileAnyOf: List<Class<out BaseController>>,
        payload: Any?
    ) {
        val stack = routerStackProvider.findStackForController(controller)
        val commands = router.createBuilder()
        if (clearCurrentStackWhileAnyOf.isNotEmpty()) {
            commands.popAnyOf(clearCurrentStackWhileAnyOf)
        }
        when {
            stack != null -> {
                commands.push(stack, fromScreen)
                commands.commit()
            }
            else -> {
                // Current applies whenever the controller is not a WebAppController, or its
                // routeKey has no config, settings or environment. Any other target puts the
                // controller in a new single-controller stack through pushIfAbsent.
                val tabTarget = (controller as? WebAppController)?.let {
                    configs.getConfigsByName()[it.routeKey]?.settings?.environment
                } ?: LinkTarget.Current
                when (tabTarget) {
                    LinkTarget.Current -> {
                        commands.pushController(controller, fromScreen)
                    }
                    else -> {
                        val newStack = SimpleRouterStack.create(controller)
                        commands.pushIfAbsent(controller, newStack, fromScreen)
                    }
                }
            }
        }
        payload?.let { commands.setResult(it) }
        router.applyBuilder(commands)
    }

    /**
     * Same routing as pushScreen, except that the only step before the push is a single pop of the
     * current screen when popCurrent is set.
     */
    override fun replaceScreen(
        controller: ScreenController,
        fromScreen: String,
        popCurrent: Boolean,
        payload: Any?
    ) {
        val stack = routerStackProvider.findStackForController(controller)
        val commands = router.createBuilder()
        if (popCurrent) {
            commands.pop()
        }
        when {
            stack != null -> {
                commands.push(stack, fromScreen)
                commands.commit()
            }
            else -> {
                val tabTarget = (controller as? WebAppController)?.let {
                    configs.getConfigsByName()[it.routeKey]?.settings?.environment
                } ?: LinkTarget.Current
                when (tabTarget) {
                    LinkTarget.Current -> {
                        commands.pushController(controller, fromScreen)
                    }
                    else -> {
                        val newStack = SimpleRouterStack.create(controller)
                        commands.pushIfAbsent(controller, newStack, fromScreen)
                    }
                }
            }
        }
        payload?.let { commands.setResult(it) }
        router.applyBuilder(commands)
    }

    /**
     * Records the analytics event, then rebuilds the start URI from the config load result and
     * placeholders and opens it through openUri, so prepare also rewrites it.
     */
    override fun clearBackStack() {
        analytics.trackWriteCreators()
        openUri(mainPresenter.buildUri(mainPresenter.configsLoadResult(), mainPresenter.getPlaceholders()))
    }

    /**
     * With LoginSDK enabled, a LoginController with the scan-without-auth title is pushed under an
     * empty label. Otherwise AM login starts through session with needOpenDrawer true and
     * closeView false.
     */
    override fun openTab(fromScreen: String) {
        val authMethod = if (session.isLoginSdkEnabled) LoginSDK else AM
        if (authMethod == LoginSDK) {
            val text = activity.getString(R.string.loginCashbackScanWithoutAuth)
            val controller = LoginController().apply {
                title = text
                loginFromScreen = fromScreen
            }
            router.pushController(controller, "")
        }
        else {
            login(fromScreen, null, true, false, null)
        }
    }

    override fun presentScreen(
        controller: ScreenController,
        fromScreen: String,
        popCurrent: Boolean,
        payload: Any?
    ) {
        // When the controller's stack is known, the stack is pushed under an empty label and
        // committed, then the controller is pushed into it only if absent, so a controller already
        // present is not added twice.
        val stack = routerStackProvider.findStackForController(controller)
        val commands = router.createBuilder()
        if (popCurrent) {
            commands.pop()
        }
        when {
            stack != null -> {
                commands.push(stack, "")
                commands.commit()
                commands.pushIfAbsent(controller, stack, fromScreen)
            }
            else -> {
                val tabTarget = (controller as? WebAppController)?.let {
                    configs.getConfigsByName()[it.routeKey]?.settings?.environment
                } ?: LinkTarget.Current
                when (tabTarget) {
                    LinkTarget.Current -> {
                        commands.pushController(controller, fromScreen)
                    }
                    else -> {
                        val newStack = SimpleRouterStack.create(controller)
                        commands.pushIfAbsent(controller, newStack, fromScreen)
                    }
                }
            }
        }
        payload?.let { commands.setResult(it) }
        router.applyBuilder(commands)
    }

    override fun openBySlug(
        context: DeepLinkContext?,
        fromScreen: String
    ) {
        val deepLink = context?.deepLink
        // Maps a blank fromScreen such as "  " to "", so whitespace is never used as a screen
        // label.
        val screenName = if (fromScreen.isBlank()) "" else fromScreen
        val closeView = deepLink?.closeView ?: false

        // Deep link options are copied onto the reader only when the context has a deep link;
        // without one the controller keeps its own defaults.
        val controller = BarcodeReaderController().also { controller ->
            deepLink?.let {
                controller.isDeepLink = true
                controller.isNeedShowHelp = it.showHelp
                controller.isNeedHideTabs = it.hideTabs
                controller.selectedStrategySlug = it.strategy
            }
        }
        // closeView pops the current screen and pushes the reader in one builder application.
        if (closeView) {
            router.createBuilder()
                .also { it.pop() }
                .also { it.pushController(controller, screenName) }
                .also { router.applyBuilder(it) }
        }
        else {
            router.pushController(controller, screenName)
        }
    }

    @SuppressLint("InlinedApi")
    fun openAppNotificationSettings() {
        // The package is put under the Settings extra and also under the plain "app_package" and
        // "app_uid" keys. The launch goes through handleIntent, so a missing settings screen
        // returns false instead of throwing.
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            .putExtra("app_package", activity.packageName)
            .putExtra("app_uid", activity.applicationInfo.uid)
        handleIntent(intent)
    }

    /**
     * Starts the intent for a result under requestCode. Success and ActivityNotFoundException are
     * handled exactly as in handleIntent, including the false result.
     */
    override fun handleActivityResult(
        intent: Intent,
        requestCode: Int
    ): Boolean {
        return try {
            visibilityDelegate.postponeOnPause()
            activity.startActivityForResult(intent, requestCode)
            router.transition = Forward
            true
        }
        catch (th: ActivityNotFoundException) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "ActivityNotFoundException intent=$intent"
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            false
        }
    }

    override fun openDeepLinkIn(
        uri: Uri,
        context: OpenWebViewContext
    ) {
        val deeplinkUri = uri.prepare()
        // Both branches receive the URI already rewritten by prepare.
        when (AppEnvironment.checks.customTabsEnabled()) {
            true -> openInCustomTabs(deeplinkUri, context)
            else -> openInBrowser(deeplinkUri, context)
        }
    }

    override fun openLogin(
        fromScreen: String,
        uri: DeepLinkUri?,
        closeView: Boolean,
        needOpenDrawer: Boolean,
        authMethod: LoginProvider?,
        uid: AccountUid?,
        loginSdkVariant: (String) -> Unit
    ) {
        var normalizedMethod = authMethod
        // A null method is resolved from session.isLoginSdkEnabled; only LoginSDK runs the
        // caller's lambda, every other method goes through session.startLogin.
        if (normalizedMethod == null) {
            normalizedMethod = if (session.isLoginSdkEnabled) LoginSDK else AM
        }
        // uri, closeView, needOpenDrawer and uid are used only on the session path; the LoginSDK
        // lambda receives fromScreen alone and must rely on values it captured itself.
        when (normalizedMethod) {
            LoginSDK -> loginSdkVariant.invoke(fromScreen)
            else -> login(
                fromScreen,
                uri,
                needOpenDrawer,
                closeView,
                uid
            )
        }
    }

    /**
     * FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes startActivity throw ActivityNotFoundException when
     * only a browser could handle the URI, so the try succeeds only for a non-browser app. On
     * failure the URI goes to openLink, and the plain view intent runs only as its fallback. A
     * non-null context is tracked as OUTER after either launch.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun openInCustomTabs(uri: Uri, context: OpenWebViewContext?) {
        try {
            val intent = buildViewIntent(uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
            activity.startActivity(intent)
            context?.run { analytics.trackWebViewOpen(uri.toString(), this, AnalyticsTracker.OpenWebViewType.OUTER) }
            router.transition = Forward
        }
        catch (th: ActivityNotFoundException) {
            val deeplinkIntent = buildViewIntent(uri)
            openLink(uri, null) {
                handleIntent(deeplinkIntent)
                context?.run { analytics.trackWebViewOpen(uri.toString(), this, AnalyticsTracker.OpenWebViewType.OUTER) }
            }
        }
    }

    /**
     * When no resolved activity claims the URI's authority, the link goes through openLink with
     * the view intent as its fallback; otherwise the intent is launched directly. Tracking happens
     * only with a non-null context, and on the openLink path only if the fallback runs.
     */
    private fun openInBrowser(uri: Uri, context: OpenWebViewContext?) {
        val intent = buildViewIntent(uri)
        when {
            !hasBrowserHandler(intent) -> openLink(uri, null) {
                handleIntent(intent)
                context?.run { analytics.trackWebViewOpen(uri.toString(), this, AnalyticsTracker.OpenWebViewType.OUTER) }
            }
            else -> {
                handleIntent(intent)
                context?.run { analytics.trackWebViewOpen(uri.toString(), this, AnalyticsTracker.OpenWebViewType.OUTER) }
            }
        }
    }

    /**
     * Every external view launch in this class is built here, with the browsable category and the
     * NEW_TASK and CLEAR_TOP flags.
     */
    private fun buildViewIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW, uri)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    // True when a resolved activity declares an authority that matches the intent's data.
    private fun hasBrowserHandler(someIntent: Intent): Boolean {
        // An intent without data has no authority to match, so it counts as having no handler.
        val data = someIntent.data ?: return false
        // GET_RESOLVED_FILTER fills each ResolveInfo.filter, and mapNotNull drops entries without
        // one.
        val resolves = activity.packageManager
            .queryIntentActivities(someIntent, PackageManager.MATCH_DEFAULT_ONLY or PackageManager.GET_RESOLVED_FILTER)
            .mapNotNull { it.filter }
            .asSequence()
        // A filter with no authorities has a null iterator and never matches. Otherwise, the first
        // authority whose match result is not NO_MATCH_DATA makes that filter count.
        return resolves.any {
            val matchedAuth = it.authoritiesIterator()
                ?.asSequence()
                ?.map { auth -> auth.match(data) }
                ?.firstOrNull { matchCode -> matchCode != IntentFilter.NO_MATCH_DATA }
            matchedAuth != null
        }
    }

    /**
     * postponeOnPause runs before startActivity, which pauses this activity. transition is set to
     * Forward only after a successful launch. On ActivityNotFoundException, false is returned,
     * which openLocationSettings relies on.
     */
    override fun handleIntent(intent: Intent): Boolean {
        return try {
            visibilityDelegate.postponeOnPause()
            activity.startActivity(intent)
            router.transition = Forward
            true
        }
        catch (th: ActivityNotFoundException) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "ActivityNotFoundException intent=$intent"
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            false
        }
    }

    /**
     * AppDetails goes to finish, which opens this package's system details screen; destinations
     * not listed here are ignored.
     */
    override fun openAccount(settingsType: SettingsDestination) {
        when (settingsType) {
            SettingsDestination.AppDetails -> {
                finish()
            }
            SettingsDestination.AppNotification -> {
                openAppNotificationSettings()
            }
            SettingsDestination.Location -> {
                openLocationSettings()
            }
            else -> Unit
        }
    }

    private fun openLocationSettings() {
        // Falls back to the general settings screen when no location settings activity can be
        // started.
        if (!handleIntent(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))) {
            handleIntent(Intent(Settings.ACTION_SETTINGS))
        }
    }

    /**
     * Does nothing when the user is already authorized. Otherwise login opens under the current
     * analytics screen name, and the LoginSDK path pushes a LoginController under that same label.
     */
    override fun reset() {
        if (session.isAuthorized()) {
            return
        }
        val fromScreen = analytics.screenName
        openLogin(fromScreen) {
            val controller = LoginController().apply {
                loginFromScreen = fromScreen
            }
            router.pushController(controller, fromScreen)
        }
    }

    /**
     * Always passes the am provider to session.startLogin, whatever method led here; a non-null
     * uid is wrapped as a SessionUid.
     */
    private fun login(
        fromScreen: String,
        uri: DeepLinkUri?,
        needOpenDrawer: Boolean,
        closeView: Boolean,
        uid: AccountUid?,
    ) {
        val sessionAccount = uid?.let { SessionUid(it) }
        session.startLogin(fromScreen, activity, AuthCredentials.AuthProvider.am, sessionAccount, uri, closeView, needOpenDrawer)
    }

    override fun finish() {
        // Builds a package: URI for this app and opens its system application details screen
        // through handleIntent; the Boolean result is not used.
        val packageUri = Uri.fromParts("package", activity.packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        handleIntent(intent)
    }
}
