/*
 * Base for screens hosted in a RootUi that ties each lifecycle callback to shared app services,
 * the window bars and the dialog queue. onStart registers a state controller and a new dialog
 * holder and locks the dialog queue for the UI transition. onDestroy2 releases that lock. onAttach
 * and onResume bind the toolbar's div manager and push bar visibility, navigation color and window
 * style through syncUiState. syncUiState does nothing while isFocused() reports true. onResume
 * clears that flag with setFocused(false) and onDestroy2 sets it again. setupAppBar picks the
 * navigation and search icons from three flags.
 */
package com.zennolix.android.ui.common.base

import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import app.image.getTintedVectorDrawable
import app.image.dpToPxRes
import app.util.CrashLogger
import app.util.TextFormatter
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.ui.common.AdNavigator
import com.zennolix.android.ui.common.AdsController
import com.zennolix.android.ui.common.PromoVisibilityTracker
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.dev.DevMenu
import com.zennolix.android.ui.common.search.SimpleSearchView
import com.zennolix.android.ui.common.views.CustomAppBar
import com.zennolix.android.ui.dialogs.DialogHolderFactory
import com.zennolix.android.ui.dialogs.QueueLock
import com.zennolix.android.ui.dialogs.ScreenInfo
import com.lessy.android.R
import app.navigation.Navigator
import navigation.Router
import navigation.StackEntry
import ads.AdItem
import visibility.VisibilityMode
import java.util.UUID

abstract class BaseController(
    parentUi: RootUi,
    stackEntry: StackEntry,
    inflater: LayoutInflater
) : BaseScreen(parentUi, stackEntry, inflater) {

    /**
     * Collaborators are read once from appComponent and parentUi at construction, so subclasses
     * see the same instances for the controller's whole life.
     */
    private val modelStore: MainPresenter = appComponent.rateAppManager
    private val dataStore: Router = appComponent.pricesProvider
    private val devSettings: DevMenu? = appComponent.devMenu
    private val userModel: DateUtils2 = appComponent.timeProvider
    private val router: Navigator = parentUi.topBar
    /**
     * Built per controller over prefs and the parent's bottom bar; showAd, onAdClicked and
     * onDestroy each pass this controller to it.
     */
    private val adController: AdNavigator = AdNavigator(prefs, parentUi.bottomBar)

    private var appBarListener: ViewImpressionTracker? = null
    private var currentDialog: ScreenInfo? = null

    private var searchListener: PromoVisibilityTracker.PromoTag? = null

    private var savedDraft: String = ""

    /**
     * Created on first access and then fixed, so every onStart of this controller hands the same
     * id to DialogHolderFactory.
     */
    private val uuid by lazy { UUID.randomUUID() }

    private var navigationListener: AdsController? = null

    enum class TransitionType {
        None, Forward, Backward, Sideward, Clear
    }

    /**
     * The base never assigns the backing fields, so these stay null unless a subclass overrides
     * the getter to opt in to search tagging, obscuring views or navigation attach.
     */
    protected open val appBarListener_: ViewImpressionTracker? get() = appBarListener
    protected open val searchListener_: PromoVisibilityTracker.PromoTag? get() = searchListener

    protected open val navigationListener_: AdsController? get() = navigationListener

    protected val adController_: AdNavigator get() = adController

    /**
     * Its isVisible, when non-null, sets bottom nav visibility in syncUiState; null leaves the bar
     * as it is.
     */
    abstract val screenModel: VisibilityMode

    protected val devSettings_: DevMenu? get() = devSettings
    /**
     * Read from dataStore on each access, not cached.
     */
    val transition: TransitionType get() = dataStore.transition
    protected val modelStore_: MainPresenter get() = modelStore
    protected val router_: Navigator get() = router
    protected val dataStore_: Router get() = dataStore
    protected val dialog: ScreenInfo? get() = currentDialog
    protected val userModel_: DateUtils2 get() = userModel
    protected val uuid_: UUID get() = uuid

    /**
     * Applied as the navigation bar color by syncUiState; override with null to leave the current
     * color untouched.
     */
    @ColorRes
    open val defaultNavColor: Int? = R.color.navigationBarColor

    /**
     * The promo tag, event registration and navigation listener attached here are released in
     * onDetach and onDestroy.
     */
    @CallSuper
    override fun onAttach() {
        super.onAttach()
        // Captures prefs.screenName before this screen makes itself root.
        restoreDraft()
        parentUi.setRoot(this)

        // Paired with onTagLeft in onDestroy rather than onDetach, so the tag stays entered across
        // detach and reattach.
        searchListener_?.let { modelStore.throttler.onTagEntered(it) }
        // With no DevMenu the subscription is skipped; otherwise it is handed to addDisposable.
        devSettings?.subscribeToChanges()?.let(this::addDisposable)

        // Null entries in sharedViews are dropped before spreading into the vararg call.
        appBarListener_?.setObscuringViews(*parentUi.sharedViews.filterNotNull().toTypedArray())
        navigationListener_?.attach(this)

        toolbar.divManager.bindUi(this)
        syncUiState()
    }

    @CallSuper
    override fun onDetach() {
        super.onDetach()
        // Restores brightness under this instance's identity hash even if attachTracker was never
        // called, so subclasses only need to call attachTracker.
        detachTracker()
        resetSearchView()
        navigationListener_?.detach()
        toolbar.divManager.unbindUi(this)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        searchListener_?.let { modelStore.throttler.onTagLeft(it) }
        // Clears whatever selection adController holds for this controller.
        adController.clearSelection(this)
    }

    /**
     * The UiTransition lock taken here is released only in onDestroy2.
     */
    @CallSuper
    override fun onStart() {
        super.onStart()
        // Registers under the stack entry's screen name; onResume registers again under
        // savedDraft.
        prefs.setScreenWithController(stackEntry.screenName, createStateController())
        // A new holder is built on every onStart and replaces the previous one both in
        // currentDialog and in the dialog manager.
        val dialogHolder = DialogHolderFactory.createDialogHolder(uuid, this)
        currentDialog = dialogHolder
        toolbar.dialogManager.updateCurrentScreen(dialogHolder)
        toolbar.dialogManager.lock(QueueLock.UiTransition)
        CrashLogger.d { "onAttachFinished ${javaClass.simpleName} " }
    }

    /**
     * Writes back savedDraft, as last read by restoreDraft in onAttach or onPause.
     */
    @CallSuper
    override fun onResume() {
        // Must precede syncUiState below, whose isFocused guard would otherwise skip the bar
        // setup.
        setFocused(false)
        parentUi.setRoot(this)
        toolbar.divManager.bindUi(this)
        syncUiState()
        prefs.setScreenWithController(savedDraft, createStateController())
    }

    @CallSuper
    override fun onDestroy2() {
        // After this, syncUiState and onSyncState return early until onResume clears the flag.
        setFocused(true)
        toolbar.tipsManager.hideTip()
        toolbar.dialogManager.unlock(QueueLock.UiTransition)
        CrashLogger.d { "onStartDetaching ${javaClass.simpleName}" }
    }

    @CallSuper
    override fun onPause() {
        restoreDraft()
    }

    /**
     * Calls createStateController on every toString.
     */
    override fun toString(): String {
        return TextFormatter.describeObject(
            this, "controller" to createStateController()
        )
    }

    private fun restoreDraft() {
        savedDraft = prefs.screenName
    }

    /**
     * Keyed by System.identityHashCode, so lockBrightness here and restoreBrightness in
     * detachTracker use the same key for this instance.
     */
    protected fun attachTracker() {
        toolbar.screenBrightnessManager.lockBrightness(System.identityHashCode(this))
    }

    protected fun detachTracker() {
        toolbar.screenBrightnessManager.restoreBrightness(System.identityHashCode(this))
    }

    /**
     * No-op when the activity has no support action bar, for example before setToolbar has been
     * called.
     */
    fun setTitleVisible(visible: Boolean) {
        val bar = parentUi.activity.supportActionBar
        bar?.setDisplayShowTitleEnabled(visible)
    }

    fun setToolbar(toolbar: Toolbar) {
        parentUi.activity.setSupportActionBar(toolbar)
    }

    /**
     * Настройка внешнего вида баров
     */
    private fun syncUiState() {
        if (isFocused()) return

        val uiState = toolbar
        // Bottom nav visibility changes only when screenModel.isVisible is non-null.
        screenModel.isVisible?.let(uiState.bottomNavFacade::setVisible)
        defaultNavColor?.let(uiState.windowBarsFacade::setNavigationBarColor)
        // Runs last, so an override of applyScreenStyle acts after visibility and color are set.
        applyScreenStyle()
    }

    open fun applyScreenStyle() {
        toolbar.windowBarsFacade.applyConfig(transitions)
    }

    /**
     * Called on the root screen once the splash screen has hidden.
     */
    open fun onSplashHidden() {}

    /**
     * Called from onDetach; in the base it only clears appBarListener_, which does nothing when no
     * subclass supplies one.
     */
    protected open fun resetSearchView() {
        appBarListener_?.clear()
    }

    fun hideProgress() {
        parentUi.handleBack(false)
    }

    protected fun showAd(ad: AdItem<*>) {
        adController.openAd(this, ad)
    }

    fun onAdClicked(clickedAd: Pair<String, Int>) {
        adController.markAdClicked(this, clickedAd)
    }

    /**
     * Overrides must call super, or the bar sync is lost.
     */
    @CallSuper
    open fun onSyncState() {
        syncUiState()
    }

    /**
     * Removes the existing icons and rebuilds them. searchMode with searchEnabled gives only a
     * search icon and a 35dp right offset. searchMode without search leaves no icons. Otherwise a
     * back icon is shown: with both search and navigation enabled, the search icon and a 40dp left
     * offset are added; with search only, back sits in the search slot; with search off, back is
     * the plain navigation icon.
     */
    fun setupAppBar(
        appbar: CustomAppBar,
        view: SimpleSearchView?,
        searchMode: Boolean,
        searchEnabled: Boolean,
        navigationEnabled: Boolean,
        navigationClickListener: (() -> Unit)?
    ) {
        appbar.clearNavigationIcons()
        val onAppbarClick: () -> Unit = {
            navigationClickListener?.invoke() ?: parentUi.handleBack(true)
        }
        if (searchMode) {
            if (searchEnabled) {
                // If the drawable cannot be resolved, the icon is skipped, but the offset below is
                // still applied.
                resources.getTintedVectorDrawable(R.drawable.ic_search_black_24dp, 0)?.let { searchIcon ->
                    appbar.setSearchNavigationIcon(searchIcon) {
                        view?.isSearchFocused = true
                    }
                }
                view?.setOffset(rightOffset = resources.dpToPxRes(35))
            }
        } else {
            // If the back drawable is null, the bar is left with no icons, since every branch
            // below sits inside this block.
            resources.getTintedVectorDrawable(R.drawable.ic_back, 0)?.let { backIcon ->
                if (searchEnabled) {
                    if (navigationEnabled) {
                        appbar.setNavigationIcon(backIcon, onAppbarClick)
                        resources.getTintedVectorDrawable(R.drawable.ic_search_black_24dp, 0)?.let { searchIcon ->
                            appbar.setSearchNavigationIcon(searchIcon) {
                                view?.isSearchFocused = true
                            }
                        }
                        view?.setOffset(leftOffset = resources.dpToPxRes(40))
                    } else {
                        // Without navigation the back icon takes the search slot and still runs
                        // the back action.
                        appbar.setSearchNavigationIcon(backIcon, onAppbarClick)
                    }
                } else {
                    appbar.setNavigationIcon(backIcon, onAppbarClick)
                }
            }
        }
    }
}
