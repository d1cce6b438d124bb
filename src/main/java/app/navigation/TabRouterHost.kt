package app.navigation

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.image.getAppComponent
import com.zennolix.android.ui.common.navigation.RouterTabStack
import navigation.NavigationController
import navigation.StackRouter
import io.reactivex.disposables.Disposable
import com.bluelinelabs.conductor.Conductor

/**
 * Keeps one navigation controller for the tab container and remembers the selected tab so that
 * resetting the tab stacks can reselect it.
 */
class TabRouterHost(
    private val activity: Activity,
    private val viewContainer: ViewGroup,
    private val savedState: Bundle?,
    private val tabBarAdapter: BottomNavController
) {

    private val routerState = activity.getAppComponent().pricesProvider as StackRouter
    private val mainPresenter = activity.getAppComponent().rateAppManager
    private val subscription: Disposable
    private var selectedTab: String? = null
    private var cachedRouter: NavigationController? = null
    private var restoring = false

    init {
        // Records the current screen of the top stack on every change. It must be released through
        // onDestroy().
        subscription = routerState.topEntries.subscribe {
            // save selected tab
            selectedTab = it.first.stack.currentScreenName()
        }
    }

    /**
     * The controller is built once and then reused, so savedInstanceState only takes effect on the
     * first call.
     */
    private fun createRouter(
        activity: Activity,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): NavigationController = cachedRouter ?: NavigationController(
        Conductor.attachRouter(activity, container, savedInstanceState).also {
            // Clears the retain flag on the "LifecycleHandler" fragment, if present, so it is not
            // kept across configuration changes.
            disableLifecycleRetain(activity)
        }
    ).also {
        cachedRouter = it
    }

    private fun disableLifecycleRetain(activity: Activity) {
        activity.fragmentManager.findFragmentByTag("LifecycleHandler")?.retainInstance = false
    }

    fun onAttach() {
        tabBarAdapter.start()
        cachedRouter?.let { routerState.attachNavigator(it) }
    }

    fun onDetach() {
        routerState.detachNavigator()
        tabBarAdapter.stop()
    }

    fun onStartNavigation() {
        // the saved state is skipped once the tab stacks have been set
        val savedInstanceState = if (consumeRestoring()) null else savedState
        routerState.attachNavigator(createRouter(activity, viewContainer, savedInstanceState))
    }

    /**
     * Replaces all commands with at most one stack. The stack whose current screen matches the
     * last selected tab wins, otherwise the first. With an empty list only the clear runs. Before
     * navigation starts, the router holds the commands until onStartNavigation attaches its
     * navigator, so the tab is shown when navigation starts.
     */
    fun restore(stacks: List<RouterTabStack>) {
        val newCommands = routerState.createBuilder()
        newCommands.clearAll()
        if (stacks.isNotEmpty()) {
            val stack = selectedTab?.let { selected ->
                stacks.find { it.currentScreenName() == selected }
            } ?: stacks.first()
            newCommands.push(stack, "Unknown")
        }

        routerState.applyBuilder(newCommands)
        restoring = true
    }

    fun onDestroy() {
        subscription.dispose()
    }

    /**
     * Read-and-reset: returns true at most once per restore call.
     */
    private fun consumeRestoring(): Boolean {
        val result = restoring
        restoring = false
        return result
    }
}
