/*
 * Base controller that outlives its screens: it builds a BaseScreen through createUi, and then
 * bindUi, attachUi, detachUi and onRestore drive that screen's lifecycle, forwarding each step to
 * a fixed set of plugins. State such as the deep-link flag, clicked ads and the origin screen
 * lives in property delegates backed by savedBundle, which saveState swaps for the host's bundle.
 * Resume, permission and back events reach the screen only while it is bound, and resume and
 * permission events only when it is attached and not focused.
 */
package com.zennolix.android.ui.common.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import com.zennolix.android.metrics.contexts.DeepLinkAdContext
import com.zennolix.android.ui.common.AppPermission
import app.geosearch.lifecycle.CitiesScreenCallbacks
import navigation.StackEntry
import app.sensitive.SensitiveViewHandler
import app.statusbar.StatusBarConfig
import com.bluelinelabs.conductor.ControllerChangeHandler as NavigationResult
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler as DefaultNavigationResult
import app.util.CrashLogger
import app.util.TextFormatter

abstract class ScreenController(bundle: Bundle) {

    /**
     * Hooks called by the matching controller methods; each one defaults to doing nothing, so a
     * plugin overrides only what it needs.
     */
    open class ControllerPlugin {
        open fun onPreAttach(activity: Activity, ui: BaseScreen) {}
        open fun onPostAttach(activity: Activity, ui: BaseScreen, forceUpdate: Boolean) {}
        open fun onDetachUi(ui: BaseScreen) {}
        open fun onCreate(activity: Activity) {}
        open fun onStart() {}
        open fun onStop() {}
        open fun onRestore(activity: Activity?, ui: BaseScreen) {}
        open fun onBeforeCreateUi(parentUi: RootUi) {}
        open fun onAfterCreateUi(parentUi: RootUi, ui: BaseScreen, navigationResult: Any?) {}
    }

    private var attachedUi: BaseScreen? = null

    private var savedBundle = bundle

    /**
     * True until the first attachUi after construction or after detachUi; attachUi uses it to call
     * onPause once.
     */
    private var initialUpdatePending = true

    /**
     * Reads savedBundle on every call, so each delegate below follows the swap made in saveState.
     */
    protected val bundleProvider: () -> Bundle = { savedBundle }

    private val lifecycleHelper: SensitiveViewHandler = SensitiveViewHandler()

    /**
     * Created lazily once per controller and iterated in this order for every lifecycle hook.
     */
    private fun createPlugins(): List<ControllerPlugin> = listOf(
        PresenterLoadingPlugin(),
        CitiesScreenCallbacks(),
        lifecycleHelper
    )

    protected open val pluginIterable: Iterable<ControllerPlugin>
        get() = plugins

    private val plugins by lazy {
        createPlugins()
    }

    abstract val uiClass: Class<out BaseScreen>

    open fun getUiState(): StatusBarConfig? = attachedUi?.transitions

    fun isUiActive(): Boolean {
        val ui = attachedUi ?: return false
        return ui.isAttached() && !ui.isFocused()
    }

    @CallSuper
    open fun attachUi(activity: Activity, ui: BaseScreen, forceUpdate: Boolean) {
        for (plugin in pluginIterable) {
            plugin.onPreAttach(activity, ui)
        }
        // forceUpdate can only raise the flag, never clear it. Example: a fresh attachUi(false)
        // calls onPause, a second one without a detachUi in between does not, and attachUi(true)
        // calls it again.
        if (forceUpdate) {
            initialUpdatePending = forceUpdate
        }
        if (initialUpdatePending) {
            initialUpdatePending = false
            ui.onPause()
        }
        ui.onAttach()
        // Plugins see the screen already attached, and updateView then gives it one refresh
        // without waiting for a presenter emission.
        for (plugin in pluginIterable) {
            plugin.onPostAttach(activity, ui, forceUpdate)
        }
        ui.updateView()
    }

    @CallSuper
    open fun bindUi(activity: Activity, ui: BaseScreen) {
        attachedUi = ui
        ui.onStart()
    }

    @CallSuper
    open fun onCreate(activity: Activity) {
        for (plugin in pluginIterable) {
            plugin.onCreate(activity)
        }
    }

    @CallSuper
    open fun onStart() {
        for (plugin in pluginIterable) {
            plugin.onStart()
        }
    }

    @CallSuper
    open fun onStop() {
        for (plugin in pluginIterable) {
            plugin.onStop()
        }
    }

    @CallSuper
    open fun detachUi(ui: BaseScreen) {
        for (plugin in pluginIterable) {
            plugin.onDetachUi(ui)
        }
        // Resetting the flag makes the next attachUi call onPause again, and dropping attachedUi
        // stops resume, permission and back events from reaching the destroyed screen.
        ui.onDestroy()
        initialUpdatePending = true
        attachedUi = null
    }

    open fun replaceTopController(newTopController: ScreenController): ScreenController = newTopController

    @CallSuper
    open fun onRestore(activity: Activity?, ui: BaseScreen, clearDeepLink: Boolean) {
        // Does nothing unless the screen is attached, so clearDeepLink only takes effect in that
        // case.
        if (ui.isAttached()) {
            for (plugin in pluginIterable) {
                plugin.onRestore(activity, ui)
            }
            ui.onDetach()
            if (clearDeepLink) {
                isDeepLink = false
            }
        }
    }

    open fun onResumeUi() {
        val ui = attachedUi ?: return
        if (ui.isAttached() && !ui.isFocused()) {
            ui.onUiUpdate()
        }
    }

    open fun onPermissionResult(permission: AppPermission) {
        val ui = attachedUi ?: return
        if (ui.isAttached() && !ui.isFocused()) {
            ui.onPermissionResult(permission)
        }
    }

    open fun onBackPressed(up: Boolean): Boolean {
        // Returns true when no screen is bound; otherwise it returns the screen's handleBack
        // result.
        return attachedUi?.handleBack(up) ?: true
    }

    /**
     * Whether back may pop this controller when it is the root of its stack.
     */
    open fun canLeaveRoot(): Boolean = true

    abstract fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): BaseScreen

    /**
     * Copies the current values into the host's bundle and then makes it the backing bundle, so
     * later property writes land in the bundle the host saves.
     */
    fun saveState(bundle: Bundle) {
        bundle.putAll(savedBundle)
        savedBundle = bundle
    }

    /**
     * Wraps the subclass's buildUi between the plugins' before and after hooks.
     */
    fun createUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): BaseScreen {
        for (plugin in pluginIterable) {
            plugin.onBeforeCreateUi(parentUi)
        }
        CrashLogger.d { "createUi ${uiClass.simpleName} stackEntry=$stackEntry navigationResult=$navigationResult" }
        val ui = buildUi(parentUi, inflater, stackEntry, navigationResult)
        for (plugin in pluginIterable) {
            plugin.onAfterCreateUi(parentUi, ui, navigationResult)
        }
        return ui
    }

    /**
     * Returns no change handler while this entry is animating; otherwise it returns a plain
     * SimpleSwapChangeHandler.
     */
    open fun createTransition(topController: ScreenController?, topEntry: StackEntry?, thisEntry: StackEntry): NavigationResult? {
        return if (thisEntry.isAnimating) null else DefaultNavigationResult()
    }

    private var isPortraitUi by BooleanStateDelegate(bundleProvider, false)

    private val search by StringStateDelegate(bundleProvider, "")

    /**
     * Cleared by onRestore when it is asked to and the screen is attached.
     */
    var isDeepLink by BooleanStateDelegate(bundleProvider, false)

    /**
     * A Pair of String and Int, checked on read only against the raw Pair class; anything else
     * reads as null.
     */
    var clickedAd by SerializableStateDelegate<Pair<String, Int>?>(bundleProvider, Pair::class.java, null)

    var clickViewedAd by SerializableStateDelegate<Pair<String, Int>?>(bundleProvider, Pair::class.java, null)

    var deepLinkAdContext by ParcelableProperty<DeepLinkAdContext>(bundleProvider)

    var fromScreen by StringStateDelegate(bundleProvider, "")

    /**
     * Delivered only when the bound screen is a BaseController; otherwise it is ignored.
     */
    fun notifyClickedAd(clickedAd: Pair<String, Int>) {
        (attachedUi as? BaseController)?.onAdClicked(clickedAd)
    }

    override fun toString(): String {
        return TextFormatter.describeObject(this,
            "clickedAdUuid" to clickedAd?.first,
            "isDeepLink" to isDeepLink
        )
    }
}
