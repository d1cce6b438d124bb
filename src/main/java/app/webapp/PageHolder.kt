/*
 * Holds a web app screen's page state. Callers stage a state with setPendingState and may mark a
 * forced refresh. commitPendingState then hands both to the UI thread, where the state is stored
 * through the setter. The screen redraws only if the refresh was forced or the state changed. The
 * activity and UI are read through their providers on every use.
 */
package app.webapp

import android.app.Activity
import android.content.res.Resources
import app.scroll.ScrollStateController
import com.zennolix.android.ui.common.base.ScreenController

class PageHolder(
    getActivity: () -> Activity?,
    getUi: () -> WebAppScreen?,
    getPageState: () -> PageState,
    setPageState: (PageState) -> Unit
) {

    private val activityProvider = getActivity
    private val uiProvider = getUi
    private val pageStateProvider = getPageState
    private val pageStateSetter = setPageState

    @Volatile
    private var pendingState: PageState? = null
    @Volatile
    private var forceRefresh = false
    private val resourceCache = ScrollStateController()
    private val permissionQueue = PermissionQueue()

    val controller: ScreenController?
        get() = uiProvider()?.createStateController()

    val isUiUpdating: Boolean
        get() = uiProvider()?.let { ui ->
            ui.isAttached() && !ui.isFocused()
        } ?: false

    fun getPageState(): PageState = synchronized(this) {
        // A staged state that is not yet committed takes precedence over the provider's state.
        pendingState ?: pageStateProvider()
    }

    fun setPendingState(value: PageState) = synchronized(this) {
        pendingState = value
    }

    fun getPermissionQueue(): PermissionQueue = permissionQueue

    fun getResources(): Resources? = activityProvider()?.resources

    fun getResourceCache(): ScrollStateController = resourceCache

    fun runOnUi(block: WebAppScreen.() -> Unit) {
        val activity = activityProvider() ?: return
        val targetUi = uiProvider() ?: return
        // The UI is captured here and compared again on the UI thread, so the block is skipped if
        // another screen has replaced it by then.
        activity.runOnUiThread { targetUi.runIfSameUi(block) }
    }

    fun markForceRefresh() {
        forceRefresh = true
    }

    fun clearForceRefresh() {
        forceRefresh = false
    }

    @Synchronized
    fun commitPendingState() {
        // Without an activity nothing is reset, so the staged state and the force flag wait for a
        // later commit.
        val activity = activityProvider() ?: return
        val state = pendingState
        // The state and the flag are taken and reset before posting, so values staged after this
        // call go to the next commit.
        pendingState = null
        val force = forceRefresh
        clearForceRefresh()
        activity.runOnUiThread { applyStateAndRefresh(state, force) }
    }

    private fun WebAppScreen.runIfSameUi(block: WebAppScreen.() -> Unit) {
        if (this === uiProvider()) {
            block()
        }
    }

    private fun applyStateAndRefresh(state: PageState?, force: Boolean) {
        // This must run before the setter, because afterwards the provider returns the new state
        // and the comparison would never find a change.
        val stateChanged = isStateChanged(state)
        state?.let(pageStateSetter)
        if (force || stateChanged) {
            uiProvider()?.updateView()
        }
    }

    // A differing metricScreenName alone does not count as a change
    private fun isStateChanged(state: PageState?): Boolean {
        // For example, a current title "A" and a new state that is equal apart from
        // metricScreenName "x" give false, and a null state also gives false.
        return state?.let { it != pageStateProvider().copy(metricScreenName = it.metricScreenName) } ?: false
    }

    data class PageState(
        val isOk: Boolean,
        val isLoaded: Boolean,
        val isUpdating: Boolean,
        val title: String = "",
        val isBright: Boolean = false,
        val metricScreenName: String? = null,
        val isRouterTransitionEnd: Boolean = false,
        // the web view has finished loading; isLoaded waits for the web app's page as well
        val isWebViewLoadFinish: Boolean = false
    )
}
