/*
 * Acts as the root screen view of the main activity. On construction it builds the deep-link
 * pipeline, the tab navigation host and the shared UI helpers. On each onViewReady it decides what
 * the main area shows: the splash, an error stub, or the restored tabs with pending links, auth
 * dialogs and a data refresh. Property initializers and the two init blocks run top to bottom, so
 * deepLinks must be assigned before components, whose div host wraps it. The transitionLocked and
 * resumePending flags defer ready passes while the splash holds its transition lock, and
 * updateScheduled merges repeated post-layout updates into one.
 */
package com.zennolix.android.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.zennolix.android.databinding.BottomSheetContainerBinding
import com.zennolix.android.databinding.MainBinding
import com.zennolix.android.model.AuthPresenter.AuthState
import com.zennolix.android.model.PassportErrorState
import com.zennolix.android.model.ReloginPayload
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.NotificationPermissionHelper
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseScreenView
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.components.BottomSheetController as BottomSheetLayoutController
import com.zennolix.android.ui.common.components.ComponentMarker
import com.zennolix.android.ui.common.components.DebugButtonController
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.common.components.ScannerFabMenu
import com.zennolix.android.ui.common.components.SnackbarManager
import com.zennolix.android.ui.common.components.TextShareHelper
import com.zennolix.android.ui.common.components.WindowBrightnessController
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.common.splash.SplashScreenPresenter
import com.zennolix.android.ui.common.views.BottomSheetController
import com.zennolix.android.ui.dialogs.DialogManager
import com.zennolix.android.ui.div.UriActionHandler as DeepLinkDivExtension
import com.zennolix.android.ui.div.ActionViewHandler as DivExtension
import com.zennolix.android.ui.div.DivHostImpl
import com.zennolix.android.ui.div.DivImageLoader
import com.zennolix.android.ui.div.PatchDownloader
import com.zennolix.android.ui.div.PlaceholderSync
import com.zennolix.android.ui.login.LoginController
import com.zennolix.android.ui.login.LoginUi
import com.lessy.android.R
import app.tip.TipController
import app.toast.ToastPresenter
import app.analytics.TransitionMetrics
import navigation.NavigationHelper
import navigation.Router
import androidx.core.view.children as allChildViews
import ui.common.isVisible
import app.image.setVisibleOrHidden
import app.util.TextFormatter
import app.util.CrashLogger
import app.statusbar.WindowStatusBarView
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import visibility.BottomNavVisibility
import app.dialogs.CheckNotSentDialog
import app.dialogs.AuthErrorDialog
import app.dialogs.ReloginDialog
import app.impressions.ScreenUiFactoryImpl
import app.geosearch.lifecycle.MviTracker
import app.navigation.BottomNavController
import app.navigation.DeepLinkNavigator
import app.navigation.Navigator
import app.navigation.TabRouterHost
import app.deeplink.AppLinkRouterImpl
import app.deeplink.DeepLinkContextFactory
import app.deeplink.DeepLinkFromScreenProvider
import app.deeplink.DeepLinkNavigator2
import app.deeplink.DeepLinkRouter2 as DeepLinkRouter
import app.deeplink.ResourcesAppLinkResolver
import app.deeplink.NavigationInfoProvider as UriResolverFactory
import app.deeplink.DeepLinkHandler as UriRouter
import deeplink.DeepLinkRouter as DeepLinkAuthProvider
import app.welrora.WelroraRedirectHandler as UriRetrier
import app.activity.ActivityHolder
import app.di.UiComponents
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Bundle key for the Parcelable that authCheck saves; saveState writes it and the second init
 * block reads it back, so both must use this same key.
 */
private const val KEY_CHECK = "checkWithoutAuth"

/**
 * Implements View.OnApplyWindowInsetsListener so that rootView, viewContainer and coordinator pass
 * the same insets on to each of their direct children.
 */
class MainView(
    override val activity: MainActivity,
    inflater: LayoutInflater,
    startingIntent: Intent?,
    savedInstanceState: Bundle?
) : BaseScreenView(inflater), RootUi, View.OnApplyWindowInsetsListener {
    /**
     * Mirrors the lock reported by the splash delegate through onUiTransitionLockChanged; while it
     * is true, onViewReady only marks resumePending and returns.
     */
    private var transitionLocked = false
    /**
     * Set when a ready pass was skipped because of the lock; onUiTransitionLockChanged clears it
     * and calls updateView once the lock is released.
     */
    private var resumePending = false
    /**
     * Weak reference to the controller passed to setRoot. onDetach clears it, so screenStack can
     * return null.
     */
    private var uiRef: WeakReference<BaseController>? = null
    /**
     * Guard that lets scheduleViewUpdate keep at most one posted runnable pending at a time.
     */
    private var updateScheduled = false

    override val viewBinding = MainBinding.inflate(inflater)
    override val retryDelay = 200
    /**
     * Must stay above mainModel: initializers run in order, and the also block below reads this
     * value.
     */
    private val isDeepLinkStart = DeepLinkRouter.isSupportedIntent(startingIntent)
    /**
     * A cold start is reported only when there is no saved state. A first launch
     * (savedInstanceState null) gives true; recreation with a bundle gives false.
     */
    private val mainModel =
        appComponent.rateAppManager.also { model ->
            model.markColdStart(savedInstanceState == null)
            model.markDeepLinkStart(isDeepLinkStart)
        }
    override val presenter get() = mainModel
    private val bottomSheetBinding = BottomSheetContainerBinding.bind(rootView)
    private val devMenu = appComponent.devMenu
    private val settings = appComponent.prefs
    private val analytics get() = prefs
    private val authPresenter = appComponent.featureFlags
    private val session = appComponent.webAppEngineInfo
    private val activityResults = appComponent.userSession
    private val authCheck = appComponent.favoritesStore
    private val router = appComponent.pricesProvider
    private val webApp = appComponent.webAppEngine
    /**
     * Replaces only the top padding with the system window top inset and keeps the other three
     * paddings. It returns the insets unconsumed, so later listeners still receive them. It is
     * used for bottomSheet and viewTipContainer.
     */
    private val insetsListener = { v: View, insets: WindowInsets ->
        v.setPadding(
            v.paddingLeft,
            insets.systemWindowInsetTop,
            v.paddingRight,
            v.paddingBottom
        )
        insets
    }
    /**
     * Tab bar controller built on the bottom nav root, with a MainRouterListener as its tab
     * selection listener; navHost and restoreTabStacks both work through it.
     */
    private val tabRouter =
        MainRouterListener(router, analytics, this, appComponent.webAppLoader).let { listener ->
            BottomNavController(
                router = router,
                tabBar = viewBinding.bottomNav.root,
                presenter = mainModel,
                onTabSelectionListener = listener
            )
        }
    /**
     * Receives savedInstanceState so it can restore its own state. Its onAttach, onDetach and
     * onDestroy are driven from this view's matching methods.
     */
    private val navHost = TabRouterHost(
        activity = activity,
        viewContainer = viewBinding.viewContainer,
        savedState = savedInstanceState,
        tabBarAdapter = tabRouter
    )
    /**
     * May be null, as the safe calls in onAttach and onDetach show; it is attached and detached
     * together with this view.
     */
    private val devLifecycle = appComponent.userStore.createRouterView(activity, viewBinding.devViewContainer)
    private val sheetConfig = ScannerFabMenu(appComponent.appConfigs)
    /**
     * The callback reaches handleDeepLink, which reads deepLinks. That property is only assigned
     * in the init block below, so this navigator must not invoke the callback during construction.
     */
    private val navigationController =
        DeepLinkNavigator(appComponent, activity) { uri, marketing ->
            handleDeepLink(
                uri,
                marketing
            )
        }

    /**
     * Declared without an initializer and assigned exactly once in the following init block; every
     * later reader depends on that block having run.
     */
    private val deepLinks: DeepLinkRouter
    override val bottomBar: DeepLinkNavigator2 get() = deepLinks
    override val topBar: Navigator get() = navigationController

    init {
        // uriFactory and createContext are shared by AppLinkRouterImpl and DeepLinkRouter, so both
        // build deep-link contexts the same way.
        val uriFactory = DeepLinkFromScreenProvider(analytics)
        val uriResolverFactory = UriResolverFactory(appComponent.macrosEngine)
        val createContext = DeepLinkContextFactory(uriFactory, uriResolverFactory)
        val uriRouter = UriRouter(appComponent, navigationController, this, sheetConfig) { uri, closeView ->
            handleDeepLink(uri, closeView)
        }
        val uriRetrier = UriRetrier(appComponent, navigationController, this, resources)
        val appLinkRouter = AppLinkRouterImpl(
            module = appComponent,
            deepLinkHandler = uriRouter,
            navigationHelper = navigationController,
            deepLinkContextFactory = createContext,
            deepLinkFromScreenProvider = uriFactory
        )
        val appLinkResolver = ResourcesAppLinkResolver(resources)
        // A dev intent manager is created only when devMenu exists. onStartNavigation forwards to
        // navHost, which is already initialized above this block.
        deepLinks = DeepLinkRouter(
            startingIntent = startingIntent,
            module = appComponent,
            activity = activity,
            appLinkHandler = appLinkRouter,
            deepLinkHandler = uriRouter,
            navigationHelper = navigationController,
            devIntentManager = if (devMenu != null) DeepLinkAuthProvider.create(appComponent) else null,
            deepLinkContextFactory = createContext,
            deepLinkFromScreenProvider = uriFactory,
            placeholderResolverFactory = uriResolverFactory,
            welroraHandler = uriRetrier,
            scannerHeaderDelegate = sheetConfig,
            appLinkFactory = appLinkResolver,
            onStartNavigation = { navHost.onStartNavigation() }
        )
    }

    private val uiLifecycle = ScreenUiFactoryImpl()
    private val backPressTracker = TransitionMetrics(analytics)
    /**
     * Builds the bundle of UI helpers that the rest of the view reaches through components. It
     * must run after deepLinks is set, because the div host's handler wraps it. The dialogManager
     * is shared with NotificationPermissionHelper, and statusBar is shared between the splash
     * delegate and UiComponents.
     */
    private val components = run {
        val shareHelper = TextShareHelper(
            activity = activity,
            navigationHelper = navigationController,
            shareActionText = getStringRes(R.string.otherShare)
        )
        val modalsHost = appComponent.coreModule
        // Two dialog providers from coreModule, passed to DialogManager in this order.
        val transitions = listOf(modalsHost.inappMessages, modalsHost.inAppMessageManager)
        val dialogManager = DialogManager.create(
            activity = activity,
            customBottomSheetDelegate = BottomSheetController(
                bottomSheetBinding.customBottomSheet,
                bottomSheetBinding.bottomSheetContainer,
                bottomSheetBinding.bottomSheetBackground
            ),
            dialogProviders = transitions,
            splashScreenInAppInteractor = modalsHost.inAppStore
        )
        val divImageLoader = DivImageLoader.DivImageLoaderFactory.createDefault(activity)
        val placeholderDrawable = PlaceholderDrawableFactory(activity)
        val divHost = DivHostImpl(
            metrics = analytics,
            baseContext = activity,
            errorReporter = appComponent.sessionMetrics,
            divImageLoader = divImageLoader,
            telemetryHelper = appComponent.locationManager,
            placeholderErrorDrawableProvider = placeholderDrawable,
            patchLoader =
                PatchDownloader(
                    httpCachingClient = appComponent.httpClient,
                    scheduler = appComponent.schedulerProvider.backgroundScheduler
                ),
            handlers =
                *arrayOf<DivExtension>(
                    DeepLinkDivExtension(deepLinks)
                )
        )
        val debugOverlay = DebugButtonController(
            debugButtonView = viewBinding.debugButton,
            devViewContainer = viewBinding.devViewContainer,
            module = appComponent
        )
        val statusBar = WindowStatusBarView(viewBinding.fakeStatusBar, activity.window)
        // Its two callbacks drive this view: hiding the splash calls onSplashScreenHidden, and
        // lock changes update transitionLocked through onUiTransitionLockChanged.
        val splashDelegate = SplashScreenPresenter(
            configs = appComponent.appConfigs,
            time = appComponent.timeProvider,
            prefs = settings,
            containerView = viewBinding.splashScreenContainer,
            windowBarsFacade = statusBar,
            onSplashScreenHiddenListener = ::onSplashScreenHidden,
            onUiTransitionLockChangeListener = ::onUiTransitionLockChanged
        )
        val savedState = MviTracker(savedInstanceState)
        UiComponents(
            fabControllerProvider = viewBinding.fabContainer,
            bottomSheetFacade = BottomSheetLayoutController(viewBinding.bottomSheet),
            screenBrightnessManager = WindowBrightnessController(activity.window),
            dialogManager = dialogManager,
            bottomNavFacade = BottomNavVisibility(viewBinding.bottomNav.root),
            windowBarsFacade = statusBar,
            tipsManager = TipController(viewBinding.viewTipContainer),
            snackbarManager = SnackbarManager(viewBinding.bottomNav.root, analytics),
            screenOrientationManager = ActivityHolder(activity),
            textShareHelper = shareHelper,
            childScrollComponent = ComponentMarker(),
            divManager = divHost,
            metricsTrackerFactory = uiLifecycle,
            debugButtonFacade = debugOverlay,
            splashScreenDelegate = splashDelegate,
            mviFacade = savedState,
            notificationPermissionHelper = NotificationPermissionHelper(
                activity = activity,
                dialogManager = dialogManager,
                prefs = settings,
                time = appComponent.timeProvider,
                experiments = appComponent.experiments
            ),
            placeholderErrorDrawableProvider = placeholderDrawable,
            scannerHeaderDelegate = sheetConfig,
            toastManager = ToastPresenter(viewBinding.coordinator),
            loginPrompt = LoginPrompt(activity) { showLoginScreen("Manual") }
        )
    }
    override val toolbar get() = components

    /**
     * Combines city changes from mainModel with the div manager and placeholder resolver;
     * onViewReady calls refreshAll on the first pass and whenever the data is old.
     */
    private val dataRefresher =
        PlaceholderSync(
            prefs = settings,
            cityChanges = mainModel.locationFacade.getCityChanges(),
            divManager = components.divManager,
            placeholderResolver = appComponent.macrosEngine
        )

    /**
     * Shows or navigates to the error stub for the screen name "MainScreen"; onViewReady and
     * handleEmptyMain hide it.
     */
    private val contentController =
        ErrorStubController(router, analytics, "MainScreen")

    /**
     * True until the first ready pass that reaches the end of onViewReady, so that pass refreshes
     * data even when mainModel does not report it as old.
     */
    private var needsInitialUpdate = true

    init {
        // The splash starts at construction only when the model is not yet initialized; otherwise
        // onViewReady finishes it.
        if (!mainModel.isInitialized) {
            components.splashScreenDelegate.start()
        }
        // The bottom nav stays hidden until a ready pass decides whether the tab bar is shown.
        components.bottomNavFacade.setVisible(false)
        // keeps the bottom sheet as tall as the coordinator
        viewBinding.coordinator.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            val height = bottom - top
            // Comparing the old and new heights avoids setting layoutParams on every layout pass,
            // since setLayoutParams requests another layout.
            if (oldBottom - oldTop != height) {
                val bottomSheet = viewBinding.bottomSheet
                val layoutParams = viewBinding.bottomSheet.layoutParams
                layoutParams.height = height
                bottomSheet.layoutParams = layoutParams
            }
        }
        devMenu?.attach(this, viewBinding.mainContainer)
        // These three listeners forward insets to direct children through onApplyWindowInsets,
        // which casts to ViewGroup.
        rootView.setOnApplyWindowInsetsListener(this)
        viewBinding.viewContainer.setOnApplyWindowInsetsListener(this)
        viewBinding.coordinator.setOnApplyWindowInsetsListener(this)
        // Receives null on a fresh start, when there is no bundle or no entry under KEY_CHECK.
        authCheck.restoreState(savedInstanceState?.getParcelable<Parcelable>(KEY_CHECK))
        viewBinding.bottomSheet.setOnApplyWindowInsetsListener(insetsListener)
        viewBinding.viewTipContainer.setOnApplyWindowInsetsListener(insetsListener)
        appComponent.userStore.mainStore.attachView(viewBinding.schemataView)
    }

    /**
     * Null after onDetach or once the root controller has been collected.
     */
    override val screenStack: BaseController?
        get() = uiRef?.get()

    override val sharedViews: Array<View?> get() = arrayOf(viewBinding.bottomNav.root)

    override fun hideOverlays() {
        components.bottomSheetFacade.hide(false)
        components.tipsManager.hideTip()
    }

    fun applyInsets() {
        rootView.requestApplyInsets()
    }

    /**
     * Back handling and callers of this method use the dev router while the dev container is
     * visible, and the main router otherwise.
     */
    fun currentRouter(): Router =
        if (viewBinding.devViewContainer.isVisible) appComponent.userStore.navigator else router

    /**
     * Holds the controller only weakly and also hands it to the screen UI factory.
     */
    override fun setRoot(ui: BaseController) {
        uiRef = WeakReference(ui)
        uiLifecycle.attachUi(ui)
    }

    override fun onAttach() {
        super.onAttach()
        navHost.onAttach()
        devLifecycle?.attach()
        // Badge updates are sampled every 500 ms on the main thread, so a burst of changes
        // triggers at most one refreshTabs per window. The subscription is handed to
        // addDisposable.
        addDisposable(
            webApp.observeBadges()
                .sample(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    refreshTabs()
                }
        )
    }

    /**
     * Releases the dev menu, navigation host, dialog lock timers and splash delegate after the
     * base class teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        devMenu?.release()
        navHost.onDestroy()
        components.dialogManager.disposeLockTimers()
        components.splashScreenDelegate.release()
    }

    /**
     * Cancels any pending toolbar request before the current controller resumes its UI.
     */
    override fun onUiUpdate() {
        appComponent.toolbarController.cancelRequest()
        router.currentController?.onResumeUi()
    }

    /**
     * The toolbar controller receives the permission result first, then the current controller.
     */
    override fun onPermissionResult(permission: AppPermission) {
        appComponent.toolbarController.completeRequest(activity, permission)
        router.currentController?.onPermissionResult(permission)
    }

    fun onResumed() {
        analytics.onActivityResumed(activity)
        mainModel.onEnterForeground()
    }

    fun onAttach2() = onAttach()

    fun resumeFromPermissions() {
        router.currentController?.onResumeUi()
    }

    override val dialogs get() = router

    override fun canGoBack() = router.canGoBack()

    fun onEnterForeground() {
        analytics.onActivityPaused(activity)
    }

    override fun onDetach() {
        super.onDetach()
        uiRef = null
        navHost.onDetach()
        devLifecycle?.detach()
    }

    /**
     * Decides what the main area shows. A locked transition defers the whole pass; an
     * uninitialized model keeps the splash; an error shows the stub. Otherwise it restores tabs,
     * replays a stored deep link, applies auth state and login prompts, and refreshes data.
     */
    override fun onViewReady() {
        if (transitionLocked) {
            resumePending = true
            return
        }
        // Before the model is initialized only the splash path runs, and every later step is
        // skipped.
        if (!mainModel.isInitialized) {
            components.bottomNavFacade.setVisible(false)
            handleEmptyMain()
            return
        }
        components.splashScreenDelegate.finish()
        val error = mainModel.getErrorType()
        if (error != null) {
            hideOverlays()
            // Once navigation has started the error opens as a modal stub screen over this view's
            // stack; before that (or in a view made after the app's navigation started, whose router
            // holds no screen yet) the stub is attached to mainContainer.
            if (mainModel.isNavigationStarted && !router.isStackEmpty) {
                contentController.navigateToError(error)
            } else {
                contentController.show(this, viewBinding.mainContainer, error)
            }
            scheduleViewUpdate()
            return
        }
        contentController.hide()
        // Tab stacks are restored only when no session is pending; otherwise the tabs are left as
        // they are for this pass.
        if (!appComponent.recipesProvider.isSessionPending()) {
            restoreTabStacks()
            if (!tabRouter.isTabBarShown) {
                components.bottomNavFacade.setVisible(false)
            }
        }
        mainModel.getReloginPayload()?.let(::showRelogin)
        // Authorization here means only that the session has a location.
        val isAuthorized = session.location != null
        val routeUri = mainModel.deferredDeeplink
        // The stored link is cleared before it is handled so a later onViewReady cannot replay it;
        // without a chosen city it stays stored for a later pass.
        if (routeUri != null && isAuthorized) {
            mainModel.deferredDeeplink = null
            deepLinks.launchIntent(Intent().setData(routeUri), false)
        }
        // Set after any pending link is handled, on every pass: until a city is chosen the
        // onboarding's city steps run.
        deepLinks.setBottomBarVisible(isAuthorized)
        scheduleViewUpdate()
        refreshTabs()

        // A deep link held by authPresenter is handled on every ready pass while it is present,
        // using its closeViewOnDeepLink flag.
        authPresenter.pendingDeepLink?.let { uri ->
            handleDeepLink(uri, authPresenter.closeViewOnDeepLink)
        }
        handleAuthState()

        // A value of true shows the required prompt, false shows the optional one, and null shows
        // nothing.
        mainModel.pendingLoginPrompt?.also { login ->
            if (login) {
                components.loginPrompt.showRequired()
            } else {
                components.loginPrompt.showOptional()
            }
        }

        // For example, the first pass with fresh data still refreshes because needsInitialUpdate
        // is true, and later passes refresh only when isDataOld is true.
        if (mainModel.isDataOld() || needsInitialUpdate) {
            dataRefresher.refreshAll()
            needsInitialUpdate = false
        }
    }

    // returns true when nothing is left to go back to
    override fun handleBack(up: Boolean): Boolean {
        // An open dialog consumes the press first; in that case, and whenever a screen is popped,
        // the method returns false.
        if (!components.dialogManager.onBackPressed()) {
            if (viewBinding.devViewContainer.isVisible) {
                handleDevViewBack(appComponent.userStore.navigator)
            } else {
                val ui = router.currentController
                backPressTracker.onScreenClosed(ui)
                // A null controller, or one whose onBackPressed returns true, lets the router pop.
                // Nothing is popped when there is no top entry, when the top is animating and
                // cannot leave root, or when the router cannot go back; in those cases the method
                // returns true.
                if (ui == null || ui.onBackPressed(false)) {
                    val top = router.currentEntry
                    val canPop = top != null &&
                        !(top.isAnimating && !top.controller.canLeaveRoot()) &&
                        router.canGoBack()
                    if (!canPop) {
                        return true
                    }
                    backPressTracker.reportBackClick()
                    router.pop()
                }
            }
        }
        return false
    }

    /**
     * Routes each result by request code to its handler. Codes not listed are offered to
     * authPresenter and only logged if it declines them. mainModel.refreshView runs after every
     * result.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            100 -> {
                activityResults.onFileChooserResult(resultCode, data)
            }
            42 -> {
                val ui = router.currentController
                // The gallery result is delivered only when the current controller is a
                // BarcodeReaderController; otherwise it is dropped.
                if (ui is BarcodeReaderController) {
                    ui.onGalleryResult(resultCode, data)
                }
            }
            401 -> {
                appComponent.paymentCoordinator.deliverResult(resultCode, data)
            }
            705 -> {
                appComponent.shoppingCartStore.bindPhoneInteractor.onBindPhoneResult(resultCode, data)
            }
            402 -> {
                appComponent.shoppingCartStore.orderService.onPaymentResult(resultCode, data)
            }
            403 -> {
                appComponent.shoppingCartStore.orderService.onActivityResult(resultCode, data)
            }
            else -> {
                if (!authPresenter.handleActivityResult(requestCode, resultCode, data)) {
                    CrashLogger.d { "onActivityResult(requestCode: $requestCode, resultCode: $resultCode) nobody cares..." }
                }
            }
        }
        mainModel.refreshView()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        (v as ViewGroup).allChildViews.forEach {
            it.dispatchApplyWindowInsets(insets)
        }
        return insets
    }

    /**
     * Nothing is written when authCheck has no state to save, so the restore in init then receives
     * null.
     */
    fun saveState(outState: Bundle) {
        authCheck.saveState()?.let {
            outState.putParcelable(KEY_CHECK, it)
        }
    }

    /**
     * Describes the view with its router and the screen name of the router's top entry, which is
     * null when the stack is empty.
     */
    override fun toString() =
        TextFormatter.describeObject(
            this,
            "router" to router,
            "router.top" to router.currentEntry?.screenName
        )

    private fun showRelogin(payload: ReloginPayload) {
        // Built with its dependencies taken directly from appComponent and shown through the
        // shared dialog manager.
        val dialog = ReloginDialog(
            authPresenter = appComponent.featureFlags,
            payload = payload,
            smartLock = appComponent.passportAuth,
            authFlow = appComponent.activityProvider,
            prefs = appComponent.prefs,
            dateUtils = appComponent.timeProvider
        )
        components.dialogManager.showDialog(dialog)
    }

    private fun handleEmptyMain() {
        // Captures whether the splash was already started before start is called again.
        val wasShown = components.splashScreenDelegate.isStarted
        components.splashScreenDelegate.start()
        mainModel.requestDataUpdate(false)
        // The data update is requested on every call, but content and dialogs are cleared only the first time
        // the splash appears.
        if (wasShown) return
        contentController.hide()
        components.dialogManager.dismissCurrentDialog()
    }

    private fun restoreTabStacks() {
        // consumeTabStacks yields both stack sets. Restored stacks take priority and are also
        // given to navHost; otherwise the plain stacks are applied only when they are non-empty
        // and the tab bar has no items yet, so existing tabs are never overwritten.
        val (stacks, restored) = mainModel.consumeTabStacks()
        when {
            restored != null -> {
                tabRouter.setStacks(restored)
                navHost.restore(restored)
            }
            else -> {
                if (stacks.isNotEmpty() && !tabRouter.hasTabItems()) {
                    tabRouter.setStacks(stacks)
                }
            }
        }
    }

    /**
     * Pops when the dev router has a top entry that is not animating. With no entry, or while the
     * top is animating, it resets the router and hides the dev container.
     */
    private fun handleDevViewBack(f: Router) {
        val top = f.currentEntry
        if (top != null && !top.isAnimating) {
            f.pop()
        } else {
            NavigationHelper.reset(f)
            viewBinding.devViewContainer.setVisibleOrHidden(false)
        }
    }

    /**
     * Reports the splash close, notifies the root screen if one is still referenced, and unlocks
     * dialogs held back by the splash.
     */
    private fun onSplashScreenHidden() {
        backPressTracker.reportSplashClose()
        screenStack?.onSplashHidden()
        components.dialogManager.unlockSplashscreen()
    }

    /**
     * Releasing the lock replays exactly one deferred ready pass; locking only records the state.
     */
    private fun onUiTransitionLockChanged(locked: Boolean) {
        transitionLocked = locked
        if (!locked && resumePending) {
            resumePending = false
            updateView()
        }
    }

    /**
     * A null state shows no dialog. The dialog can open the check-not-sent dialog through its
     * callback.
     */
    private fun showPassportError(errorState: PassportErrorState?) {
        if (errorState != null) {
            components.dialogManager.showDialog(
                AuthErrorDialog(
                    mainPresenter = mainModel,
                    navigationHelper = navigationController,
                    prefs = settings,
                    state = errorState,
                    showCheckNotSentDialog = { showCheckNotSentDialog() }
                )
            )
        }
    }

    private fun showCheckNotSentDialog() {
        components.dialogManager
            .showDialog(CheckNotSentDialog(activity, appComponent, navigationController))
    }

    /**
     * When forced, the prompt's action opens login: if the top screen is already LoginUi,
     * showLoginScreen is used; otherwise openLogin pushes a new LoginController with the login
     * token. When not forced, the prompt is hidden.
     */
    private fun showLoginDialog(forced: Boolean) {
        if (forced) {
            components.loginPrompt.showPrompt {
                val top = router.currentEntry
                if (top?.screenName == Router.nameOf(LoginUi::class.java)) {
                    showLoginScreen("Manual")
                } else {
                    navigationController.openLogin("Manual", uid = authPresenter.loginToken) {
                        LoginController().apply {
                            loginFromScreen = it
                            router.pushController(this, it)
                        }
                    }
                }
            }
        } else {
            components.loginPrompt.hide()
        }
    }

    /**
     * The source string e is passed both to openLogin and to pushController, while loginFromScreen
     * takes the value given to the callback.
     */
    private fun showLoginScreen(e: String) {
        navigationController.openLogin(e) {
            val router = router
            LoginController().apply {
                title = "${getStringRes(R.string.loginWelcome)} ${getStringRes(R.string.loginWelcomeDesc)}"
                isLoginFromAuthView = true
                loginFromScreen = it
                router.pushController(this, e)
            }
        }
    }

    /**
     * Only CheckNotSent and Error are acknowledged after being shown. Unauthorized and
     * ErrorPassport stay set, so each later ready pass shows their dialogs again while the state
     * lasts.
     */
    private fun handleAuthState() {
        val state = authPresenter.authState
        when (state) {
            AuthState.Unauthorized -> showLoginDialog(true)
            AuthState.Error -> showLoginDialog(false)
            AuthState.CheckNotSent -> showCheckNotSentDialog()
            AuthState.ErrorPassport -> showPassportError(authPresenter.passportError)
            else -> {}
        }
        if (state in listOf(AuthState.CheckNotSent, AuthState.Error)) {
            authPresenter.acknowledgeAuthState()
        }
    }

    /**
     * Copies the web app's current badges onto the tab bar; it is called from the badge
     * subscription and from onViewReady.
     */
    private fun refreshTabs() {
        tabRouter.setBadges(webApp.badges)
    }

    /**
     * For example, two calls in the same frame post a single runnable. The flag is cleared before
     * the work runs, so a call made during that work schedules a new post.
     */
    private fun scheduleViewUpdate() {
        if (updateScheduled) return
        updateScheduled = true
        rootView.post {
            updateScheduled = false
            with(appComponent) {
                promoStore.onMainUpdateView()
                deepLinkHandler.stopTimeToInteractive()
            }
        }
    }

    /**
     * Forwards to the deep-link router with both trailing arguments null, and returns that
     * router's result.
     */
    private fun handleDeepLink(uri: DeepLinkUri, closeView: Boolean): Boolean {
        return deepLinks.handleUri(uri, closeView, null, null)
    }

}
