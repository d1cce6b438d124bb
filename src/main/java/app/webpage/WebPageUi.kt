/*
 * Shows a web page in a WebView taken from a WebPageHost keyed by the controller, and sets up the
 * full-screen close button, toolbar and menu. onViewReady starts the first load once per
 * controller state. It then sets the visibility of the page, error and progress views from the
 * host's loading and shown status, applies bottom bar padding and hands over any pending file
 * chooser result. The What's New variant is forced full screen and cannot be swiped away; its
 * close button appears three seconds after the page is shown, and its title is checked once.
 * onDestroy cancels the timer, detaches from the host and wipes WebStorage data.
 */
package app.webpage

import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebStorage
import android.widget.FrameLayout
import app.image.addMenuItem
import app.image.getStatusBarHeight
import ui.common.isVisible
import app.image.setVisibleOrHidden
import app.statusbar.StatusBarConfig
import app.util.CrashLogger
import app.util.TextFormatter
import com.zennolix.android.databinding.WebBinding
import com.zennolix.android.model.AuthRedirectPresenter
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ErrorItem
import com.zennolix.android.ui.common.bindings.InternetErrorItem
import com.lessy.android.R
import io.reactivex.Completable
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import navigation.StackEntry
import visibility.VisibilityMode
import java.util.concurrent.TimeUnit

class WebPageUi(
    val controller: WebPageController,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {

    /**
     * These flags are read once at construction, so later controller changes don't affect this
     * screen. The == true check turns a null read into false.
     */
    private val isWhatsNew = controller.isWhatsNew == true
    /**
     * What's New always forces full screen, whatever the stored flag says.
     */
    private val isFullScreen = isWhatsNew || controller.isFullScreenEnabled
    private val isBottomNavEnabled = controller.isBottomNavEnabled

    override val screenModel: VisibilityMode = VisibilityMode.Dynamic

    override val viewBinding = WebBinding.inflate(inflater)
    override val presenter = appComponent.userSession
    /**
     * Full screen uses a translucent status bar, and the close button margin below makes room for
     * it.
     */
    override val transitions = if (isFullScreen) {
        StatusBarConfig.translucent
    } else {
        StatusBarConfig.main
    }
    private val supportsFullScreen = true

    private val settings = modelStore_
    private var loadDisposable: Disposable? = null
    /**
     * The host is obtained through the controller, not owned by this screen, so onDestroy detaches
     * from it without destroying it.
     */
    private val webHelper = WebPageHost.getOrCreate(controller, controller.webClient)
    private val webView = webHelper.attach(this, parentUi)
    private var isDestroyed = false

    init {
        viewBinding.webViewContainer.addView(
                webView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // The floating button is used only in full screen. In What's New it starts hidden, and the
        // timer in onViewReady reveals it.
        viewBinding.viewButton.run {
            if (isFullScreen) {
                // Shifts the button down by the status bar height so it clears the translucent
                // bar.
                layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    setMargins(
                            leftMargin,
                            topMargin + parentUi.activity.getStatusBarHeight(),
                            rightMargin,
                            bottomMargin
                    )
                }
                setOnClickListener {
                    parentUi.handleBack(true)
                }
                setVisibleOrHidden(!isWhatsNew)
            } else {
                setVisibleOrHidden(false)
            }
        }

        // toolbar
        viewBinding.appBar.root.run {
            setVisibleOrHidden(!isFullScreen)
            // Toolbar back walks the WebView history first and leaves the screen only from the
            // first page.
            attachToolbar(this@WebPageUi, isRootPage) {
                // Navigate back on web history or ask parent to do that
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    parentUi.handleBack(true)
                }
            }
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // updated inside onPrepareMenu(menu)
        menu.addMenuItem(resources, R.string.otherShare, R.drawable.ic_share_black_24dp, MenuItem.SHOW_AS_ACTION_ALWAYS) {
            // The share text and the resolved share URL are joined by a newline.
            toolbar.textShareHelper.share(controller.shareText + "\n" + modelStore_.resolveUrl(controller.shareUrl), "")
        }

        // The reload item is added only when the stored flag is exactly true; a null value omits
        // it.
        if (controller.isReloadVisible == true) {
            menu.addMenuItem(resources, R.string.otherUpdate, R.drawable.ic_refresh_black_24dp, MenuItem.SHOW_AS_ACTION_ALWAYS) {
                webView.reload()
            }
        }

        menu.addMenuItem(resources, R.string.commonClose, R.drawable.ic_close_black_24dp, MenuItem.SHOW_AS_ACTION_ALWAYS) {
            parentUi.handleBack(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending close-button timer so it can't touch views after destroy.
        loadDisposable?.dispose()
        viewBinding.viewWeb.removeAllViews()
        webHelper.detachChild(this)
        // WebStorage is process-wide, so this clears stored web data for every WebView, not just
        // this page.
        WebStorage.getInstance().deleteAllData()
        isDestroyed = true
    }

    override fun onViewReady() {
        super.onViewReady()

        // A load starts only when this controller state hasn't loaded yet and app launch has
        // finished, except in What's New, which loads at once. For example, isPageLoaded false
        // with launch unfinished outside What's New loads nothing yet.
        val startLoading = !controller.isPageLoaded &&
                (settings.isLaunchFinished() || isWhatsNew)

        if (CrashLogger.isLoggingEnabled()) {
            val message = "onUpdateView isPageLoaded=${controller.isPageLoaded} " +
                    "presenter.isUpdating=${presenter.isUpdating} " +
                    "isPageLoadingStarting=$startLoading"
            Log.d(
                "DemoApp",
                CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
            )
        }

        if (startLoading) {
            // The flag is set first so later onViewReady calls don't reload until resetWebPage or
            // onStart clears it.
            controller.isPageLoaded = true
            val remapped = modelStore_.resolveUrl(controller.url)
            webView.loadUrl(remapped, controller.httpHeadersMap)
        }

        val isLoading = webHelper.isLoading()
        val isShown = webHelper.isPageShown()
        // A page that is neither loading nor shown counts as failed, and the retry action calls
        // resetWebPage.
        val hasError = !isLoading && !isShown

        webView.setVisibleOrHidden(isShown)

        if (hasError) {
            showError(InternetErrorItem(::resetWebPage))
        } else {
            hideError()
        }

        viewBinding.progress.viewProgress.setVisibleOrHidden(isLoading)

        // Wait 3 seconds after the page is loaded before show "Close" button in a case of "What's New" UI variant
        if (isWhatsNew) {
            if (hasError) {
                viewBinding.viewButton.setVisibleOrHidden(true)
            }

            // The button qualifies only on a call after the one that started loading, once the
            // page is shown and idle.
            val hasToShowButton = isShown && !isLoading && controller.isPageLoaded && !startLoading
            if (hasToShowButton) {
                reportWhatsNewTitleIfNeeded()
            }

            // loadDisposable is never reset to null after it fires, so the timer runs at most once
            // per screen instance.
            if (hasToShowButton && !viewBinding.viewButton.isVisible && loadDisposable == null) {
                loadDisposable = Completable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        viewBinding.viewButton.setVisibleOrHidden(true)
                    }
            }
        }

        // Update bottom bar
        toolbar.bottomNavFacade.setVisible(isBottomNavEnabled)
        // Update WebView content area according to bottom bar visibility
        val bottomPadding = if (isBottomNavEnabled) {
            // The padding matches the bottom bar height so the bar doesn't cover page content; it
            // is zero when the bar is hidden.
            resources.getDimensionPixelSize(R.dimen.bottomNavHeight)
        } else {
            0
        }
        viewBinding.viewWeb.setPadding(0, 0, 0, bottomPadding)

        viewBinding.appBar.root.updateNavigationIcon(this@WebPageUi, isRootPage)

        // Deliver the pending file chooser result to the web page
        presenter.fileChooserUris?.run {
            // The pending file chooser result is delivered once and then cleared, so a later call
            // won't resend it.
            webHelper.deliverFileChoice(this)
        }
        presenter.fileChooserUris = null
    }

    fun updateTitle(title: String) {
        // An empty title falls back to the WebView's own title, but only while the page is shown;
        // otherwise the title is blank.
        val text = when {
            title.isEmpty() -> {
                if (webHelper.isPageShown()) {
                    webView.title ?: ""
                } else {
                    ""
                }
            }
            else -> title
        }
        viewBinding.appBar.root.setToolbarTitle(text)
    }

    override fun createStateController(): WebPageController = controller

    override fun onPrepareMenu(menu: Menu) {
        // Share is hidden when the share URL is null or empty.
        menu.findItem(R.string.otherShare)?.isVisible = !controller.shareUrl.isNullOrEmpty()
    }

    override fun toString() = TextFormatter.describeObject(super.toString(),
            "isOk" to webHelper.isPageShown(),
            "webView.url" to webView.url,
            "webView.canGoBack" to webView.canGoBack())

    override fun onResume() {
        super.onResume()
        updateView()
    }

    /**
     * True when the WebView has no back history. It drives the toolbar's navigation icon and back
     * handling.
     */
    private val isRootPage: Boolean
        get() = !webView.canGoBack()

    /**
     * Clearing isPageLoaded lets a later onViewReady load again, and clearing isWhatsNewDone lets
     * the title check run again.
     */
    private fun resetWebPage() {
        controller.isPageLoaded = false
        controller.isWhatsNewDone = false
        updateView()
    }

    // Reports once per load whether the "What's New" page title mentions tilda
    private fun reportWhatsNewTitleIfNeeded() {
        if (!controller.isWhatsNewDone) {
            val title = webView.title
            if (title != null && title.contains("tilda", true)) {
                prefs.trackEvent("TechWhatsNewTildaTitle", mapOf("Url" to modelStore_.resolveUrl(controller.url)))
            }
        }
        // Marked done even when the title is null or doesn't match, so a title that arrives later
        // isn't checked.
        controller.isWhatsNewDone = true
    }

    fun hideError() {
        viewBinding.errorView.hide()
    }

    fun showError(error: ErrorItem) {
        viewBinding.errorView.show(error)
    }

    /**
     * Swiping back is disabled on What's New. The close button is the only exit there.
     */
    override val swipeEnabled: Boolean
        get() = !isWhatsNew
}
