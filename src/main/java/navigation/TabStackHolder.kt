/*
 * Keeps the tab RouterStacks derived from each TabBarModel it receives as an Rx Observer and
 * answers lookups of a stack by slug, tab or root controller. onNext replaces tabs with the new
 * config's stacks and emits on tabsObservable only when the list differs from the previous one.
 * Completion, error and subscription events are forwarded to the delegate observer.
 */
package navigation

import app.cart.list.NewCartScreen2 as NewCartScreen
import com.zennolix.android.model.TabBarModel
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.CalibratorTabStack
import com.zennolix.android.ui.common.navigation.RouterTabStack
import com.zennolix.android.ui.home.HomeScreen
import com.zennolix.android.ui.map.MapScreen
import app.navigation.MainTab
import app.webapp.WebAppController
import io.reactivex.internal.observers.LambdaObserver

class TabStackHolder private constructor(
        private val observerDelegate: io.reactivex.Observer<TabBarModel>,
        private val tabsSubject: io.reactivex.subjects.PublishSubject<List<RouterTabStack>>
) : io.reactivex.Observer<TabBarModel> {

    /**
     * The public constructor uses a LambdaObserver with empty callbacks as the delegate, plus a
     * new PublishSubject for tab updates.
     */
    constructor() : this(LambdaObserver<TabBarModel>({}, {}, {}, {}), io.reactivex.subjects.PublishSubject.create())

    @Volatile
    var tabs: List<RouterTabStack> = emptyList()
        private set

    private var currentConfig: TabBarModel? = null

    val tabsObservable: io.reactivex.Observable<List<RouterTabStack>>
        get() = tabsSubject

    private fun updateTabs(value: List<RouterTabStack>) {
        // List equality compares the elements, so a new config that yields equal stacks emits
        // nothing.
        if (tabs != value) {
            tabs = value
            tabsSubject.onNext(value)
        }
    }

    private fun onConfig(config: TabBarModel) {
        updateTabs(config.tabs.map { it.routerStack })
    }

    /**
     * The first tab is treated as active; null when there are no tabs.
     */
    fun getActiveTab() = tabs.firstOrNull()

    fun findStackBySlug(targetStackSlug: String): RouterStack? {
        // A blank slug returns null without searching.
        return if (targetStackSlug.isNotBlank()) {
            tabs.find { it.currentScreenName() == targetStackSlug }
        } else {
            null
        }
    }

    fun findStackForController(rootController: ScreenController): RouterStack? {
        var stack: RouterStack? = null
        // When the first tab is a CalibratorTabStack, only calibrator tabs are matched.
        if (this.getActiveTab() is CalibratorTabStack) {
            // Calibrator tabs are asked whether they match; the result is null if none does.
            stack = tabs.find { (it as? CalibratorTabStack)?.matchesController(rootController) == true }
        } else {
            val screenName = Router.ClassNames.nameOf(rootController.uiClass)
            // Example: a HomeScreen root returns the tab whose screen name equals
            // MainTab.Home.slug, or null if no tab has it.
            if (screenName == Router.ClassNames.nameOf(HomeScreen::class.java)) {
                stack = getTabStack(MainTab.Home)
            } else if (screenName == Router.ClassNames.nameOf(MapScreen::class.java)) {
                stack = getTabStack(MainTab.Map)
            } else if (screenName == Router.ClassNames.nameOf(NewCartScreen::class.java)) {
                stack = getTabStack(MainTab.Cart)
            } else if (rootController is WebAppController) {
                // A WebAppController is matched by its routeKey; any other controller leaves the
                // result null.
                stack = tabs.find { it.currentScreenName() == rootController.routeKey }
            }
        }
        return stack
    }

    fun hasSlug(slug: String): Boolean {
        return tabs.any { it.currentScreenName() == slug }
    }

    @Synchronized
    override fun onNext(config: TabBarModel) {
        currentConfig = config
        onConfig(config)
    }

    override fun onComplete() {
        observerDelegate.onComplete()
    }

    override fun onError(error: Throwable) {
        observerDelegate.onError(error)
    }

    override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
        observerDelegate.onSubscribe(disposable)
    }

    fun getTabStack(tab: MainTab) =
            tabs.find { it.currentScreenName() == tab.slug }
}
