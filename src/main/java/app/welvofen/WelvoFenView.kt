/*
 * Renders a shared cart. It shows progress until the store has a pending result, then draws that
 * result's pages into a recycler with optional tabs, or a not-found error, and lets the user add
 * the list to their own cart. onViewReady pulls the result from cartStore and hands it to
 * renderCart, and lastCart records which state is on screen. The chosen tab lives on the
 * controller, so the tab listener, renderCart and selectTab all read and update the same value.
 */
package app.welvofen

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator

import app.cart.groups.CartPageItem
import app.cart.CartItem2

import com.zennolix.android.databinding.NewWelvoFenBinding
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ErrorItem
import com.zennolix.android.ui.common.bindings.PageNotFoundError
import com.zennolix.android.ui.common.bindings.SwitchBinding
import com.zennolix.android.ui.common.recyclertablayout.RecycleTabLayout
import com.zennolix.android.ui.newcart.bindings.NewCartDiscountBinding
import com.zennolix.android.ui.newcart.bindings.NewCartHeaderBinding
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding
import com.zennolix.android.ui.newcart.bindings.NewCartUserItemDelegate

import com.lessy.android.R

import app.image.setHiddenOrGone
import app.image.setVisibleOrGone

import app.impressions.ItemPositionMapper

import app.metrics2.MetricsRecyclerBinder
import app.metrics2.ShoppingListMetrics

import navigation.Router
import navigation.StackEntry

import app.cart.list.NewCartRecyclerSetup
import app.cart.list.NewCartRecyclerUpdater
import app.cart.list.NewCartScreen
import app.cart.list.NewCartScreen2

import newcart.share.NewWelvoFenState

import app.recycler.RecyclerContent

import visibility.VisibilityMode

class WelvoFenView(
    private val controller: ShareController,
    parentUi: RootUi,
    stackEntry: StackEntry,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {
    /**
     * The same store object also serves as the presenter and receives the add-to-cart, grouping
     * and share id calls.
     */
    private val cartStore = appComponent.sharedDataStore.analyticsRepo
    private val binding = NewWelvoFenBinding.inflate(inflater)
    override val screenModel = VisibilityMode.Hidden
    override val presenter = cartStore
    override val appBarListener_: ViewImpressionTracker
        get() = cartTracker

    /**
     * All bindings run with editing disabled. Before the first render, lastCart is null and the
     * switch's grouping toggle is ignored.
     */
    private val adapter = BaseRecyclerAdapter(
        SwitchBinding(onCheckedChange = { _, isChecked -> lastCart?.let { cartStore.setGroupBySegment(it, isChecked) } }),
        NewCartHeaderBinding(isEditEnabled = false),
        NewCartItemBinding(resources, appComponent.timeProvider, isEditEnabled = false),
        NewCartDiscountBinding(),
        NewCartUserItemDelegate(appContext, isEditEnabled = false)
    )
    private val itemFilter = ItemPositionMapper(isItemHasPosition = { it is CartItem2 })
    private val animator = DefaultItemAnimator()
    /**
     * This is the same animator instance that scrollHelper.setup receives in init.
     */
    private val recyclerController = NewCartRecyclerUpdater(binding.recycler, adapter, itemFilter, animator)
    private val scrollHelper = NewCartRecyclerSetup(stackEntry)

    private val cartActions = ShoppingListMetrics(appComponent.metrics)
    private val cartTracker = toolbar.metricsTrackerFactory.createUi(parentUi, controller)
    private val tabsController = MetricsRecyclerBinder(binding.tabs, binding.recycler, controller, cartTracker)

    /**
     * Holds the state last passed to renderCart and is null until the first one. onViewReady
     * compares it by identity with the pending result's previous state.
     */
    private var lastCart: NewWelvoFenState? = null

    init {
        binding.appBar.root.run {
            setToolbarTitle(getStringRes(R.string.newWelvoFenToolbarTitle))
            attachToolbar(this@WelvoFenView, stackEntry.isAnimating)
            setScrolling(true)
        }
        // Every tab click is tracked, but the page is only switched when the tag is a CartPageItem
        // and a state has been rendered. cartTracker is cleared before the swap.
        binding.tabs.onTabSelected = { tab, position ->
            val cartTab = tab.tag as? CartPageItem
            cartActions.trackTagItemClick(tab, position)
            if (cartTab != null) {
                lastCart?.let { cartTracker.clear(); selectTab(it, cartTab) }
            }
        }

        scrollHelper.setup(binding.recycler, adapter, animator)
        // The second listener replaces the first one
        binding.buttonAddMyCart.setOnClickListener(::onAddMyCartClick)
        binding.buttonAddMyCart.setOnClickListener(::onAddMyCartClickedWithReset)
    }

    /**
     * Does nothing before the first render. The button stays disabled until a state with
     * navigateToCart re-enables it in renderCart.
     */
    private fun checkout() {
        lastCart?.let {
            cartActions.trackAddSharedListToMine()
            cartStore.onAddedToCart(it)
            binding.buttonAddMyCart.isEnabled = false
        }
    }

    private fun onAddMyCartClick(view: View) {
        checkout()
    }

    private fun onAddMyCartClickedWithReset(view: View) {
        checkout()
    }

    /**
     * isEmpty is true for any load status other than NONE, and that case shows the not-found
     * error. Tabs only appear with two or more pages: with one page the tab bar is hidden, but
     * that page is still selected and shown.
     */
    private fun renderCart(cart: NewWelvoFenState) {
        val isLoading = cartStore.isUpdating
        val isEmpty = cartStore.loadStatus != AsyncQueryPresenter.QueryStatus.NONE
        val tabKeys = cart.pages.keys
        val haveTabs = tabKeys.size > 1

        // This can fire on every render that happens while the store is not updating.
        if (!isLoading) cartActions.trackShoppingListScreenAppear(cart.itemsCount, isShared = true)
        if (haveTabs) {
            // This runs before onViewReady assigns lastCart, so updateTabs still compares against
            // the previous state's keys.
            updateTabs(tabKeys, controller.selectedTab)
            cartActions.trackTagListAppear()
        }

        binding.progress.viewProgress.setVisibleOrGone(isLoading)
        binding.appBar.root.setScrolling(tabKeys.isNotEmpty())
        binding.tabs.setVisibleOrGone(haveTabs)

        if (isEmpty) {
            showError(PageNotFoundError())
        } else {
            showContent()
        }

        if (tabKeys.isNotEmpty()) {
            // With no saved selection, the first key of the pages map is used.
            val selectedTab = controller.selectedTab ?: tabKeys.first()
            selectTab(cart, selectedTab)
        } else {
            recyclerController.submitAnimated(RecyclerContent.empty)
        }

        // If the current stack entry is NewCartScreen2, the stack is popped back to it. Otherwise
        // the screen is replaced with a NewCartScreen. Either way the add button is enabled again.
        if (cart.navigateToCart) {
            val lastCartScreenIsCart = dataStore_.currentEntry?.screenName?.let { screenName ->
                screenName == Router.ClassNames.nameOf(NewCartScreen2::class.java)
            } ?: false

            if (lastCartScreenIsCart) {
                dataStore_.pop()
            } else {
                router_.replaceScreen(NewCartScreen(), "Unknown", true)
            }

            binding.buttonAddMyCart.isEnabled = true
        }
    }

    /**
     * Does nothing when the tab has no page in this state. Re-selecting the current tab submits
     * without animation, and switching to another tab animates. The controller's selection is
     * updated only after a page was found.
     */
    private fun selectTab(cart: NewWelvoFenState, tab: CartPageItem) {
        cart.pages[tab]?.let { page ->
            if (controller.selectedTab == tab) {
                recyclerController.submit(page)
            } else {
                recyclerController.submitAnimated(page)
            }
            controller.selectedTab = tab
        }
    }

    private fun updateTabs(keys: Set<CartPageItem>, selected: CartPageItem?) {
        val currentKeys = lastCart?.pages?.keys
        // Set equality compares contents, so the tab bar is only rebuilt when the set of pages
        // changes, not on every render.
        if (currentKeys == keys) return

        val tabs = keys.map { RecycleTabLayout.Tab(it.tabTitle, it) }
        binding.tabs.setTabs(tabs, selected?.let { RecycleTabLayout.Tab(it.tabTitle, it) })
    }

    override fun onAttach() {
        super.onAttach()
        // Paired with detachListeners in onDetach, so listeners exist only while the view is
        // attached.
        tabsController.attachListeners()
    }

    override fun onDetach() {
        super.onDetach()
        // Tracking state is reset on detach, so appearance events can fire again on the next
        // attach.
        cartActions.resetTracking()
        tabsController.detachListeners()
    }

    /**
     * With no pending result, progress is shown and the app bar and tabs are hidden. A result is
     * applied only if nothing has been rendered yet, or if it was computed from the exact state
     * object on screen. Otherwise the store is asked to recompute from lastCart.
     */
    override fun onViewReady() {
        super.onViewReady()
        val result = cartStore.getPendingResult()
        if (result == null) {
            binding.progress.viewProgress.setVisibleOrGone(true)
            binding.appBar.root.setHiddenOrGone()
            binding.tabs.setHiddenOrGone()
        } else {
            if (lastCart == null || lastCart === result.previousState) {
                renderCart(result.newState)
                lastCart = result.newState
            } else {
                // lastCart is non-null here because the null case took the first branch.
                cartStore.updateIfVisible(lastCart!!)
            }
        }
    }

    override val viewBinding get() = binding

    override fun createStateController(): ShareController = controller

    /**
     * This is the exact opposite of showError; the two toggle the same three views.
     */
    fun showContent() {
        binding.errorView.hide()
        binding.recycler.setVisibleOrGone(true)
        binding.buttonAddMyCart.setVisibleOrGone(true)
    }

    fun showError(item: ErrorItem) {
        binding.recycler.setHiddenOrGone()
        binding.buttonAddMyCart.setHiddenOrGone()
        binding.errorView.show(item)
    }

    override fun onPause() {
        super.onPause()
        // Passes the controller's share id to the store whenever the screen pauses.
        cartStore.setShareId(controller.shareId)
    }
}
