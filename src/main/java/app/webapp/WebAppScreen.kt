/*
 * Base screen that hosts a web app's WebView and is driven by the page state in
 * webAppFacade.stateHolder. It binds itself to the facade when its view is ready and calls
 * attachSubscriber on destroy. It follows the session store's visible-height stream to place and
 * show a progress view. It keeps visibleRect and the session store insets in step with the bottom
 * inset or the bottom navigation height. It also decides when the bottom navigation and back
 * button show, forwards permission results and UI updates to the viewport queue, and shows or
 * removes an error stub built from the subclass's errorBinder.
 */
package app.webapp

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.image.dpToPxRes
import app.image.getDimenDp
import app.image.getDimenPixels
import app.image.inflateLayout
import app.image.pxToDp
import app.image.setPaddings
import app.image.animateVisibility
import app.scheduler.AndroidSchedulers
import app.scroll.FlingHideListener
import app.scroll.ScrollState
import visibility.VisibilityMode
import app.webview.WebViewContainer
import com.zennolix.android.databinding.ErrorStubItemBinding
import com.zennolix.android.databinding.WebappBinding
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.model.webapp.WebAppMessageType
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.ScrollToTopHandler
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ErrorItem
import com.zennolix.android.ui.common.bindings.ErrorStubBinder
import com.lessy.android.R
import navigation.StackEntry

abstract class WebAppScreen(
    parentUi: RootUi,
    inflater: LayoutInflater,
    stackEntry: StackEntry,
    val webAppFacade: WebAppFacade
) : BaseController(parentUi, stackEntry, inflater), ScrollToTopHandler {
    /** The web app controller is this screen's state controller (createStateController). */
    val webAppController: WebAppController
        get() = createStateController() as WebAppController
    protected abstract val errorBinder: ErrorItem

    /**
     * Read from the facade on each access, so every flag below reflects the current page state
     * rather than a snapshot.
     */
    protected val uiState: PageHolder.PageState
        get() = webAppFacade.stateHolder

    override val screenModel = VisibilityMode.Dynamic
    override val rootView: ViewGroup
        get() = viewBinding.root

    private val restorable = true

    val webView: WebViewContainer
        get() = viewBinding.webAppContent

    final override val viewBinding = WebappBinding.inflate(inflater)

    /**
     * Last height from the offset stream; null until the first emission, and kept so onViewReady
     * can redraw progress with it.
     */
    private var visibleHeightDp: Int? = null
    /**
     * Set once the progress view has been hidden; after that, a shown progress view gets the
     * spinner background if the page has finished loading and is not updating.
     */
    private var progressDrawn = false

    /**
     * Bottom padding in dp from setPadding; when positive it replaces the bottom navigation height
     * in the web view bounds.
     */
    private var bottomInset = 0

    protected val isUiLocked: Boolean
        // No view model applies params anywhere in the tree, so only the page update locks the UI.
        get() = uiState.isUpdating

    val isNavigationHidden: Boolean
        get() = !uiState.isUpdating && uiState.isWebViewLoadFinish

    protected val isProgressBlocked: Boolean
        get() {
            // No view model reports an init error anywhere in the tree, so readiness is the page state.
            val isWebViewReady = uiState.isOk
            // Example: with devSettings_ null, a page that has finished loading and is not
            // updating has its navigation hidden, so progress is not blocked even if the page is
            // not ok. With devSettings_ set, the same page is blocked.
            return when {
                devSettings_ != null -> !isUiLocked && !isWebViewReady
                else -> !isNavigationHidden && !isUiLocked && !isWebViewReady
            }
        }

    /**
     * Each of its notifications recomputes the web view bounds (see init).
     */
    private val gestureHelper = FlingHideListener(::isUiScrollLocked)

    /**
     * In dp; starts as the full screen, and updateWebViewBounds lowers its bottom by the contained
     * inset.
     */
    val visibleRect = Rect(
        0,
        0,
        resources.configuration.screenWidthDp,
        resources.configuration.screenHeightDp
    )

    init {
        gestureHelper.addListener { updateWebViewBounds() }
        viewBinding.webAppContent.setGestureListener(gestureHelper)
        viewBinding.webAppBackButton.setOnClickListener { parentUi.handleBack(false) }
    }

    override fun onAttach() {
        super.onAttach()

        // Without a screen key, no screen name is set for the controller.
        uiState.metricScreenName?.let {
            prefs.setScreenWithController(it, webAppController)
        }

        // A null isVisible counts as visible; only an explicit false hides the navigation.
        setBottomNavVisible(screenModel.isVisible != false)

        subscribeVisibleHeight()

        viewBinding.webAppBackButton.animateVisibility(showBackButton())
    }

    override fun onUiUpdate() {
        super.onUiUpdate()

        // Each UI update lets the viewport process its next queued item against the current
        // activity.
        webAppFacade.viewport.processNext(parentUi.activity)
    }

    override fun onPermissionResult(permission: AppPermission) {
        super.onPermissionResult(permission)

        webAppFacade.viewport.onPermissionResult(parentUi.activity, permission)
    }

    public override fun onViewReady() {
        super.onViewReady()

        webAppFacade.bindView(this, parentUi)

        // When a one-shot scroll state is present, the bottom navigation shows only if it is
        // EXPANDED.
        webAppFacade.sessionStore.scrollStateOneShotFlag?.let {
            setBottomNavVisible(it == ScrollState.EXPANDED)
        }

        updateWebViewBounds()
        // Redraws progress with a height that arrived before the view was ready.
        visibleHeightDp?.let(::updateProgress)
        viewBinding.webAppBackButton.animateVisibility(showBackButton())

        when {
            // The tracker stays attached only while the page is not loaded.
            uiState.isLoaded -> detachTracker()
            else -> attachTracker()
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, 0) // the bottom inset goes into the web view bounds instead
        // Example: a bottom of 0 leaves bottomInset at 0, so updateWebViewBounds falls back to the
        // bottom navigation height.
        bottomInset = resources.pxToDp(bottom)
        updateWebViewBounds()
    }

    override fun onStart() {
        super.onStart()

        appComponent.cartManager.onUiShown(this)
        appComponent.locationProvider.updateLocation(parentUi.activity, webAppFacade.slug)
    }

    override fun onDestroy2() {
        super.onDestroy2()

        // Counterpart to onUiShown in onStart.
        appComponent.cartManager.onUiHidden(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with bindView in onViewReady: the facade detaches this screen if it is the attached one.
        webAppFacade.attachSubscriber(this)
    }

    private fun subscribeVisibleHeight() {
        // Observed on the main thread because the handler touches views; the subscription is
        // registered through addDisposable.
        webAppFacade.sessionStore.getOffsetSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { visibleHeight ->
                visibleHeightDp = visibleHeight

                updateProgress(visibleHeight)
            }
            .let(::addDisposable)
    }

    private fun updateProgress(visibleHeightDp: Int) {
        val isLocked = isUiLocked
        // A locked UI always shows progress. Otherwise progress shows only after the router
        // transition ends and while progress is not blocked.
        val isVisible = isLocked || when {
            !uiState.isRouterTransitionEnd -> false
            isProgressBlocked -> false
            else -> true
        }

        if (isVisible) {
            val isSpinnerBackground = uiState.isWebViewLoadFinish && !uiState.isUpdating && progressDrawn

            viewBinding.viewProgress.setBackgroundResource(
                if (isSpinnerBackground) R.drawable.spinner_background else 0
            )

            // Example: with a screen height of 800dp and a visible height of 600dp, the hidden
            // 200dp is converted to px and halved, so the bottom padding equals 100dp.
            val bottomPadding = resources.dpToPxRes(resources.configuration.screenHeightDp - visibleHeightDp) / 2
            viewBinding.viewProgress.setPaddings(bottom = bottomPadding)
        } else {
            progressDrawn = true
        }

        viewBinding.viewProgress.animateVisibility(isVisible)
    }

    private fun updateWebViewBounds() {
        // Example: a bottomInset of 48 gives 48. With an inset of 0 and the navigation shown, the
        // result is the bottomNavHeight dimen in dp; otherwise it is 0. The rect bottom is the
        // screen height minus this value, floored at 0.
        val containedInsetSum = if (bottomInset > 0) {
            bottomInset
        } else {
            if (toolbar.bottomNavFacade.isVisible()) {
                resources.getDimenDp(R.dimen.bottomNavHeight)
            } else {
                0
            }
        }

        visibleRect.set(
            0,
            0,
            resources.configuration.screenWidthDp,
            (resources.configuration.screenHeightDp - containedInsetSum).coerceAtLeast(0)
        )
        webAppFacade.sessionStore.setInsets(0, containedInsetSum)
    }

    private fun setBottomNavVisible(visible: Boolean, changeAnimated: Boolean = true) {
        // The request is overridden to hidden while the stack can pop or the page is not loaded.
        var isVisible = visible && !stackEntry.stack.canPop() && uiState.isLoaded
        // Web content padding changes only for slugs listed in webAppsWithMargins. This value is
        // in pixels, unlike the dp used for the bounds.
        val css = appComponent.appConfigs.getSettings()?.webAppsWithMargins
        if (css != null && css.contains(webAppFacade.slug)) {
            viewBinding.webAppContent.setPaddings(
                bottom = if (isVisible) resources.getDimenPixels(R.dimen.bottomNavHeight) else 0
            )
        }

        // Touches the bar only when its state actually changes.
        if (isVisible != toolbar.bottomNavFacade.isVisible()) {
            changeAnimated.let {
                if (it) {
                    toolbar.bottomNavFacade.animateVisibility(isVisible)
                } else {
                    toolbar.bottomNavFacade.setVisible(isVisible)
                }
            }
        }
    }

    protected fun setErrorVisible(isVisible: Boolean) {
        viewBinding.webAppContent.animateVisibility(!isVisible)

        // Only true while the error is shown; the same pop and screen-model rules apply as in
        // setBottomNavVisible.
        val bottomNavVisible = isVisible && !stackEntry.stack.canPop() && screenModel.isVisible != false
        val errorStubParent: ViewGroup = rootView
        if (isVisible) {
            val errorBinder = errorBinder
            // Reuses an existing stub. Otherwise it inflates one, gives it a bottom margin of the
            // navigation height when the navigation will show, and adds it to the root view.
            val errorStub = ErrorStubBinder.findErrorStub(errorStubParent)
                ?: errorStubParent.inflateLayout(R.layout.error_stub_item, false).also { root ->
                    val layoutParams = root.layoutParams as RelativeLayout.LayoutParams
                    if (bottomNavVisible) {
                        layoutParams.setMargins(
                            0, 0, 0, resources.getDimenPixels(R.dimen.bottomNavHeight)
                        )
                    }
                    layoutParams.alignWithParent = true
                    errorStubParent.addView(root, layoutParams)
                }

            ErrorStubBinder.bind(
                ErrorStubItemBinding.bind(errorStub),
                errorStub.resources,
                errorBinder
            )
        } else {
            ErrorStubBinder.removeErrorStub(errorStubParent)
        }

        // if we show the error and the bottom bar didn't show then we should show it
        if (bottomNavVisible && !toolbar.bottomNavFacade.isVisible()) {
            setBottomNavVisible(visible = true, changeAnimated = false)
        }
    }

    override fun handleBack(up: Boolean): Boolean = webAppController.onBackPressed(up)

    override fun scrollToTopIfScrolled(): Boolean {
        // Always posts ROUTER_RESET. It returns true only when a WebView exists and is scrolled
        // down, and does not scroll it here.
        webAppFacade.postEvent(WebAppMessageType.ROUTER_RESET.withoutParams())
        val webView = this.webView.getWebView()
        if (webView != null) {
            val scrollY = webView.scrollY
            if (scrollY > 0) {
                return true
            }
        }
        return false
    }

    override fun onSyncState() {
        super.onSyncState()

        // Applied without animation when state is synced.
        setBottomNavVisible(screenModel.isVisible != false, changeAnimated = false)
    }

    private fun isUiScrollLocked(): Boolean {
        // Scrolling counts as locked while the session store locks dragging or until the
        // navigation is hidden.
        return webAppFacade.sessionStore.isDragLocked || !isNavigationHidden
    }

    protected fun isPresenterActive(): Boolean = webAppController.isUiActive()

    open fun navigateBack() {
        parentUi.handleBack(false)
    }

    fun isWebAppEnabled(): Boolean {
        // Missing settings or a missing inAppsEnabled list both mean disabled; otherwise the slug
        // must be listed.
        val features = appComponent.appConfigs.getSettings() ?: return false
        features.inAppsEnabled?.let {
            return it.contains(webAppFacade.slug)
        }
        return false
    }

    private fun showBackButton(): Boolean {
        // Hidden during an animated transition on a stack that can pop, and until the router
        // transition has ended.
        return !(stackEntry.isAnimating && stackEntry.stack.canPop()) && uiState.isRouterTransitionEnd
    }
}
