/*
 * Keeps a bottom tab bar and a router in step in both directions. Tab taps notify the listener and
 * push the tapped stack onto the router. start subscribes to the router's top entries, so each tab
 * stack that comes to the top selects its tab by slug. setStacks rebuilds the tab items and
 * reapplies the last known selection. stop undoes what start set up, so the two are meant to be
 * called in pairs.
 */
package app.navigation

import android.widget.ImageView
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.model.webapp.WebAppTabBadges
import com.zennolix.android.ui.common.bottomnav.BottomNavBar
import com.zennolix.android.ui.common.navigation.BottomNavTabStack
import com.zennolix.android.ui.common.navigation.CalibratorTabStack
import com.zennolix.android.ui.common.navigation.RouterTabStack
import navigation.Router
import navigation.StackEntry

/**
 * Controller for bottom navigation events.
 */

class BottomNavController(
    private val router: Router,
    private val tabBar: BottomNavBar,
    private val presenter: MainPresenter,
    private val onTabSelectionListener: TabSelectionListener
) {

    /** Listener for tab select/re-select events */
    interface TabSelectionListener {

        /** Tab was selected */
        fun onStackSelected(stack: RouterStack)

        /** Already selected tab was selected again */
        fun onStackReselected(stackEntry: StackEntry)
    }

    /**
     * Slug of the last tab stack seen on top of the router, kept so setStacks can reselect it
     * after the tabs are rebuilt.
     */
    private var selectedStackKey: String? =
        null

    private var subscription: io.reactivex.disposables.Disposable? =
        null

    private var tabs: List<BottomNavBar.BottomNavTab> =
        emptyList()

    init {
        // The listener hears of the selection before the router push happens.
        tabBar.onTabSelect = {
            onTabSelectionListener.onStackSelected(it.stack)
            router.push(it.stack, "Unknown")
        }
        // Reselection pushes nothing; it only hands the router's current entry, if there is one,
        // to the listener.
        tabBar.onTabReselect = {
            router.currentEntry?.let(onTabSelectionListener::onStackReselected)
        }
    }

    fun start() {
        // Seeds the selection from whatever tab stack is already on top when start runs.
        router.currentEntry?.stack?.let {
            if (it is RouterTabStack) {
                selectedStackKey = it.currentScreenName()
            }
        }
        subscription = router.topEntries.subscribe { stackChange ->
            val (stackEntry, _) = stackChange
            val stack = stackEntry.stack
            if (stack is RouterTabStack) {
                selectedStackKey = stackEntry.stack.currentScreenName()
                tabBar.selectTabBySlug(stackEntry.stack.currentScreenName())
            }
        }
        tabBar.subscribeTabClicks()
    }

    fun stop() {
        tabBar.unsubscribeTabClicks()
        subscription?.dispose()
        subscription = null
    }

    fun setBadges(badges: List<WebAppTabBadges.Badge>) {
        tabBar.setBadgeCounts(badges)
        tabBar.refreshTabs()
    }

    fun setStacks(stacks: List<RouterTabStack>) {
        tabs = stacks.map { stack ->
            //@formatter:off
            when (stack) {
                is CalibratorTabStack -> CalibratorTabItem(stack, presenter)
                is BottomNavTabStack -> stack.createNavItem(context = tabBar.context)
            }
            //@formatter:on
        }
        // With one stack or none, the bar is reset instead of showing tabs, while hasTabItems
        // still reports the built list.
        if (tabs.size > 1) {
            tabBar.setTabs(tabs)
        } else {
            tabBar.reset()
        }
        selectedStackKey?.let { stackSlug ->
            tabBar.selectTabBySlug(stackSlug)
        }
    }

    fun hasTabItems(): Boolean =
        tabs.isNotEmpty()

    val isTabBarShown: Boolean
        get() =
            tabBar.hasTabs

    /**
     * Tab item for calibrator stacks, whose icons are loaded by URL through the presenter; other
     * stacks build their own items.
     */
    private class CalibratorTabItem(
        override val stack: CalibratorTabStack,
        private val presenter: MainPresenter
    ) : BottomNavBar.BottomNavTab {

        override val title: String
            get() = stack.title

        override val slug: String
            get() = stack.currentScreenName()

        override fun applyActiveStyle(target: ImageView) {
            presenter.loadTabIcon(stack.iconActiveUrl, target)
        }

        override fun applyInactiveStyle(target: ImageView) {
            presenter.loadTabIcon(stack.iconNormalUrl, target)
        }
    }
}
