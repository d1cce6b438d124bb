/*
 * Drives the cart screen: it takes a cart state from the presenter, shows it as tabbed pages of
 * rows in a recycler, and forwards row, swipe, tab, menu and dialog actions to the presenter.
 * onViewReady is the entry point for new state. bindState switches the progress, app bar, tabs and
 * empty placeholder, then hands the chosen page to NewCartRecyclerUpdater, and only after that is
 * currentState replaced. Most callbacks that reach the presenter pass currentState and are skipped
 * while it is null, and most first log an event through ShoppingListMetrics. The focused flag is
 * shared by the creation row, the user rows and the elevation animation.
 */
package app.cart.list

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartItem2
import app.cart.groups.BaseCartGroup
import app.cart.groups.CartPageItem
import app.cart.groups.NewCartPresenter
import app.cart.groups.NewWelvoFenResult
import app.cart.groups.NewCartState
import app.image.addMenuItem
import app.image.animateVisibility
import app.image.getDimenPixels
import app.image.setVisibleOrGone
import app.impressions.ItemPositionMapper
import app.metrics2.MetricsRecyclerBinder
import app.metrics2.ShoppingListMetrics
import navigation.StackEntry
import app.recycler.RecyclerContent
import visibility.VisibilityMode
import app.util.haveSameElements
import com.zennolix.android.databinding.NewCartBinding
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.SwitchBinding
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.navigation.RouterTabStack
import com.zennolix.android.ui.common.recyclertablayout.RecycleTabLayout
import com.zennolix.android.ui.newcart.NewCartFocusHandlerImpl
import com.zennolix.android.ui.newcart.bindings.NewCartDisclaimerBinding
import com.zennolix.android.ui.newcart.bindings.NewCartDiscountBinding
import com.zennolix.android.ui.newcart.bindings.NewCartHeaderBinding
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding.CartListItem
import com.zennolix.android.ui.newcart.bindings.NewCartUserItemDelegate
import com.zennolix.android.ui.newcart.bindings.NewCartUserItemDelegate.Item as NewCartUserItem
import com.zennolix.android.ui.newcart.bindings.UserItemCreationBinding
import com.zennolix.android.ui.newcart.bindings.UserItemCreationBinding.CartPlaceholderRow
import com.zennolix.android.ui.newcart.dialog.CartOption
import com.zennolix.android.ui.newcart.dialog.NewCartGroupOptionsDialog
import com.zennolix.android.ui.newcart.swipe.SwipeCallbacks
import com.zennolix.android.ui.newcart.swipe.SwipeItemTouchHelper
import com.lessy.android.R

/**
 * The lint suppression covers the overlay touch listener set in init, which never calls
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class NewCartScreen2(
    private val controller: NewCartScreen,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater),
    SwipeCallbacks {

    /**
     * Inflated in a property initializer, so the later fields that read viewBinding (focus
     * handler, list updater, tab binder) get a ready view tree.
     */
    override val viewBinding = NewCartBinding.inflate(inflater)

    /**
     * Most state-changing calls below pass the bound state to this presenter, which is also polled
     * for getPendingState, isUpdating and getItemCount.
     */
    override val presenter: NewCartPresenter = appComponent.sharedDataStore.experimentsStore

    private val visibilityMode = VisibilityMode.Visible
    override val screenModel get() = visibilityMode

    /**
     * The handler's callback sets focused before updateElevation runs, because updateElevation
     * reads focused to choose which way the shadow animates.
     */
    private val focusHandler = NewCartFocusHandlerImpl(viewBinding) { focus ->
        focused = focus
        updateElevation()
    }

    /**
     * Written by the focus handler and by applySearchState, and read by the creation row and the
     * user rows when they decide whether to draw a shadow.
     */
    private var focused = false

    /**
     * The creation row binding serves two hosts: it is one of the adapter's bindings, and it also
     * builds the standalone row in placeholderCreationItem in init. Its focus callback logs only
     * on gaining focus, but it always forwards focus and text to applySearchState. onSelect opens
     * the options dialog for a group under the user-list description.
     */
    private val userItemCreationBinding = UserItemCreationBinding(
        focusHandler,
        onFocus = { focus, text ->
            if (focus) {
                cartAnalytics.trackCustomListInputFocus()
            }
            currentState?.let {
                applySearchState(it, focus, text)
            }
        },
        focused = { focused },
        onSelect = {
            cartAnalytics.trackOpenShoppingListManager()
            val label = resources.getString(R.string.newCartOptionsDialogUserDescription)
            showEditDialog(label, it)
        },
        onClear = {
            cartAnalytics.trackCustomListAdd()
        }
    )

    /**
     * One binding for each row type. The callbacks use cartAnalytics and other properties declared
     * further down, and Kotlin has initialised those by the time any callback runs after
     * construction.
     */
    private val adapter = BaseRecyclerAdapter(
        SwitchBinding({ _, checked ->
            currentState?.let {
                cartAnalytics.trackSortByCategory(checked)
                // The sorting switch sends its new checked value as the group-by-segment flag for
                // the bound state.
                presenter.setGroupBySegment(it, checked)
            }
        }, maxLines = 2, textAppearanceResId = R.style.TextShortBodyS_LightBgPrimary),
        NewCartDisclaimerBinding(),
        NewCartHeaderBinding { description, group ->
            cartAnalytics.trackOpenShoppingListManager()
            showEditDialog(description, group)
        },
        NewCartItemBinding(resources, userModel_,
            onCartItemClick = {
                cartAnalytics.trackShoppingListItemClick(it)
                presenter.openItemDetails(parentUi, it.cartItem)
            },
            onCartItemCheck = { item ->
                currentState?.let {
                    cartAnalytics.trackItemCheckboxChange(item)
                    // Checking a cart row calls applyItemNote with the item's current description.
                    // User rows and the end of a swipe make the same call.
                    presenter.applyItemNote(it, item.cartItem, item.cartItem.description)
                }
            },
            onCartChangeCountClick = {
                cartAnalytics.trackAddToShoppingListFromCart(it.cartItem.count, it)
                viewBinding.changeCountDialogContainer.item = it.cartItem
            }
        ),
        NewCartDiscountBinding(),
        userItemCreationBinding,
        NewCartUserItemDelegate(appContext, focusHandler,
            onItemCheck = { item, _ ->
                currentState?.let {
                    cartAnalytics.trackItemCheckboxChange(item)
                    presenter.applyItemNote(it, item.cartItem, item.cartItem.description)
                }
            },
            onItemDescriptionChanged = { item, text ->
                currentState?.let { state ->
                    presenter.updateItemNote(state, item, text)
                }
            },
            needDrawShadow = { focused }
        )
    )

    /**
     * Only CartItem2 items count as positions for the updater's mapping; every other row type is
     * ignored by it.
     */
    private val itemSelector = ItemPositionMapper { item ->
        item is CartItem2
    }

    /**
     * One animator instance is shared by recyclerSetup and listUpdater, so both act on the same
     * RecyclerView animator.
     */
    private val itemAnimator = DefaultItemAnimator()
    private val listUpdater = NewCartRecyclerUpdater(viewBinding.recycler, adapter, itemSelector, itemAnimator)

    /**
     * Swipe start first removes focus from a focused NewCartItem holder, then resolves the row's
     * cart item. A row that is neither a cart row nor a user row, or a position that yields no
     * item, ends the method with no presenter call.
     */
    override fun onSwipeStarted(holder: RecyclerView.ViewHolder) {
        if (holder is NewCartItem && holder.isFocused) focusHandler.clear()

        val item = holder.bindingAdapterPosition.let(adapter::getItem)
        val cartItem = when (item) {
            is CartListItem -> item.cartItem
            is NewCartUserItem -> item.cartItem
            else -> return
        }

        // The swiped item is selected on its own in the bound state.
        currentState?.let { presenter.selectSingle(it, cartItem) }
    }

    /**
     * Swipe end logs a checkbox change for any resolved row, including other row types, but
     * applies the note only for cart rows and user rows.
     */
    override fun onSwipeEnded(holder: RecyclerView.ViewHolder) {
        val item = holder.bindingAdapterPosition.let(adapter::getItem) ?: return

        cartAnalytics.trackItemCheckboxChange(item)

        val cartItem = when (item) {
            is CartListItem -> item.cartItem
            is NewCartUserItem -> item.cartItem
            else -> return
        }

        currentState?.let { presenter.applyItemNote(it, cartItem, cartItem.description) }
    }

    /**
     * Passing this wires up onSwipeStarted and onSwipeEnded. The helper is attached to the
     * recycler only between onAttach and onDetach.
     */
    private val swipeHelper = SwipeItemTouchHelper(appContext, this)

    private val recyclerSetup = NewCartRecyclerSetup(stackEntry)
    private val cartAnalytics = ShoppingListMetrics(prefs)
    /**
     * Must be created before tabsSync, because tabsSync reads appBarListener_, whose getter
     * returns this field.
     */
    private val toolbarCallbacks = toolbar.metricsTrackerFactory.createUi(parentUi, createStateController())
    private val tabsSync = MetricsRecyclerBinder(viewBinding.tabs, viewBinding.recycler, createStateController(),
        appBarListener_)

    private val alerts = NewCartAlerts(resources, toolbar.dialogManager)
    /**
     * The last state passed to bindState. It is assigned only after bindState returns, so code
     * that runs inside bindState still sees the previous state.
     */
    private var currentState: NewCartState? = null
    /**
     * Kept so that a new focus change can cancel a shadow animation that is still running.
     */
    private var elevationAnimator: ValueAnimator? = null

    init {
        viewBinding.overlay.setOnTouchListener { view, event -> onOverlayTouch(view, event) }
        recyclerSetup.setup(viewBinding.recycler, adapter, itemAnimator)

        val tabs = viewBinding.tabs
        // Tab tags are the CartPageItem objects set by updateTabs. A tab without such a tag, or a
        // selection before any state is bound, is only logged. appBarListener_ is cleared before
        // selectTab so the impression tracker starts fresh for the new page.
        tabs.onTabSelected = { tab, position ->
            cartAnalytics.trackTagItemClick(tab, position)
            (tab.tag as? CartPageItem)?.let { item ->
                currentState?.let { state ->
                    appBarListener_.clear()
                    selectTab(state, item)
                }
            }
        }
        // Reselecting a tab only logs the click; the list is not rebound.
        tabs.onTabReselected = { tab, position ->
            cartAnalytics.trackTagItemClick(tab, position)
        }

        val root = viewBinding.appBar.root
        root.elevationEnabled = false
        root.setToolbarTitle(getStringRes(R.string.cartTitle))
        // The toolbar is attached with a flag that tells whether this screen's stack is a
        // RouterTabStack.
        root.attachToolbar(this, stackEntry.stack is RouterTabStack)

        // The creation row is shown outside the list while the cart is empty
        val placeholderCreationItem = viewBinding.placeholderCreationItem
        // The holder is created outside any adapter, so onViewAttached is called by hand before
        // its view is added to the container.
        val holder = userItemCreationBinding.createViewHolder(placeholderCreationItem)
        holder.onViewAttached()
        placeholderCreationItem.addView(holder.itemView)

        // The matching list row is looked up in the adapter only for analytics, so the presenter
        // is still called when the row is null. The logged count is the count after the change:
        // count 3 logs 4 on increase and 2 on decrease.
        viewBinding.changeCountDialogContainer.onCountChanged = { cartItem, increase ->
            val listItem = adapter.items.firstOrNull { item ->
                item is CartListItem && item.cartItem.id == cartItem.id
            } as? CartListItem
            if (increase) {
                cartAnalytics.trackAddToShoppingListFromCart(cartItem.count + 1, listItem)
            } else {
                cartAnalytics.trackAddToShoppingList(cartItem.count - 1, listItem)
            }
            currentState?.let { presenter.setItemSelected(it, cartItem, increase) }
        }
    }

    /**
     * Attach and detach mirror each other for the swipe helper, the tab sync listeners and the
     * focus handler; detach also resets analytics tracking.
     */
    override fun onAttach() {
        super.onAttach()
        swipeHelper.attachToRecyclerView(viewBinding.recycler)
        tabsSync.attachListeners()
        focusHandler.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        swipeHelper.detachFromRecyclerView()
        cartAnalytics.resetTracking()
        tabsSync.detachListeners()
        focusHandler.onDetach()
    }

    override fun onViewReady() {
        super.onViewReady()

        val internalState = presenter.getPendingState()
        // A null pending state means nothing has loaded yet, so only the progress view shows.
        if (internalState == null) {
            viewBinding.progress.viewProgress.setVisibleOrGone(true)
            viewBinding.appBar.root.setVisibleOrGone(false)
            viewBinding.tabs.setVisibleOrGone(false)
        } else {
            val lastState = currentState
            // If a state is already bound, the pending state was built from a different state, and
            // no update is running, the bound state is emitted back instead of binding the new
            // one. Example: with state A bound, previousState B leads to emitState(A), while
            // previousState A binds newState.
            if (lastState != null && lastState != internalState.previousState && !presenter.isUpdating) {
                presenter.emitState(lastState)
            } else {
                val state = internalState.newState
                // A share result travels with the state and is handled before binding, on this
                // path only.
                state.shareResult?.let(::handleSyncState)
                bindState(state)
                currentState = state
            }
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // A loaded cart without groups gets no bottom padding
        val cartEmpty = currentState?.pages?.isEmpty() == true
        val paddingBottom = if (cartEmpty) {
            0
        } else bottom
        super.setPadding(left, top, right, paddingBottom)
    }

    private fun onOverlayTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            viewBinding.changeCountDialogContainer.isControlsVisible = false
        }
        // Returning false leaves the touch unconsumed, so it still reaches the views underneath
        // after the count controls are hidden.
        return false
    }

    private fun updateElevation() {
        val itemViews = mutableListOf<View>()
        var placeholderIndex = -1
        // Walks the attached children in layout order. Rows before the placeholder creation row
        // are skipped. The placeholder row and the user rows right after it are collected, and the
        // first other row stops the walk. Example: switch, header, placeholder, user, user, cart
        // row collects the placeholder and both user rows. Rows that are not attached now get no
        // animation.
        uiViews@ for (index in 0 until viewBinding.recycler.childCount) {
            val itemView = viewBinding.recycler.getChildAt(index)
            val holder = viewBinding.recycler.getChildViewHolder(itemView)
            // Children whose holder is not a BaseViewHolder, or whose item is null, are skipped
            // wherever they appear.
            val item = (holder as? BaseViewHolder<*>)?.item ?: continue
            when {
                placeholderIndex == -1 -> when (item) {
                    is CartPlaceholderRow -> placeholderIndex = index
                    else -> continue@uiViews
                }
                item is NewCartUserItem -> {}
                else -> break@uiViews
            }

            itemViews.add(itemView)
        }

        elevationAnimator?.cancel()

        val shadowSize = resources.getDimenPixels(R.dimen.newCartUserItemShadowSize)
        // Gaining focus animates elevation from 0 up to the shadow size, and losing focus animates
        // it from the shadow size down to 0.
        val animator = ValueAnimator.ofFloat(
            0f.takeIf { focused } ?: shadowSize.toFloat(),
            0f.takeIf { !focused } ?: shadowSize.toFloat()
        )
        animator.addUpdateListener {
            itemViews.forEach { view -> view.elevation = it.animatedValue as Float }
        }
        animator.start()
        elevationAnimator = animator
    }

    override fun onPause() {
        super.onPause()
        // The banner is offered on every pause until the prefs flag reports that it was shown.
        if (!appComponent.prefs.isNewCartInAppShown) {
            toolbar.dialogManager.showDialog(NewCartInAppBanner(appComponent.prefs, canShare()))
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // Clear opens the options dialog with no group, so each removal applies to the selected
        // tab read from the controller. SHARE in this dialog only logs the event.
        menu.addMenuItem(resources, R.string.cartEditTitle, R.drawable.ic_new_cart_clear, 2) {
            cartAnalytics.trackHeaderClear()
            toolbar.dialogManager.showDialog(NewCartGroupOptionsDialog(
                null,
                false,
                null,
                onShown = { cartAnalytics.trackShoppingListClearManagerDialog() },
                onItemClick = { option ->
                    currentState?.let { state ->
                        val tab = createStateController().presenter
                        when (option) {
                            CartOption.REMOVE_ALL -> {
                                cartAnalytics.trackClearAllShoppingList()
                                presenter.selectAll(state, pageItem = tab)
                            }
                            CartOption.REMOVE_PURCHASED -> {
                                cartAnalytics.trackClearPurchasedShoppingList()
                                presenter.selectAvailable(state, pageItem = tab)
                            }
                            CartOption.REMOVE_EXPIRED -> {
                                cartAnalytics.trackClearOutdatedShoppingList()
                                presenter.selectByDate(state, pageItem = tab)
                            }
                            CartOption.SHARE -> {
                                cartAnalytics.trackShoppingListShare()
                            }
                            else -> Unit
                        }
                    }
                }
            ))
        }
        menu.addMenuItem(resources, R.string.otherShare, R.drawable.ic_share_black_24dp, 2) {
            currentState?.let {
                cartAnalytics.trackHeaderShare()
                // When text sharing is off, the presenter shares a link instead.
                if (canShare()) shareCart(null)
                else {
                    presenter.showDetailsWith(parentUi, it, null)
                }
            }
        }
    }

    /**
     * Missing settings count as sharing turned off.
     */
    private fun canShare(): Boolean = appComponent.appConfigs.getSettings()?.enableShoppingListOldTextShare ?: false

    /**
     * Offers the same options as the clear menu, but each action is scoped to the given group, and
     * SHARE shares only that group.
     */
    private fun showEditDialog(description: String, group: BaseCartGroup) {
        toolbar.dialogManager.showDialog(NewCartGroupOptionsDialog(
            group,
            true,
            description,
            onShown = { cartAnalytics.trackShoppingListManagerDialog() },
            onItemClick = {
                currentState?.let { state ->
                    val type = group
                    when (it) {
                        CartOption.REMOVE_ALL -> {
                            cartAnalytics.trackClearAllShoppingList()
                            presenter.selectAll(state, type)
                        }
                        CartOption.REMOVE_PURCHASED -> {
                            cartAnalytics.trackClearPurchasedShoppingList()
                            presenter.selectAvailable(state, type)
                        }
                        CartOption.REMOVE_EXPIRED -> {
                            cartAnalytics.trackClearOutdatedShoppingList()
                            presenter.selectByDate(state, type)
                        }
                        CartOption.SHARE -> {
                            cartAnalytics.trackShoppingListShare()
                            if (canShare()) shareCart(type)
                            else {
                                presenter.showDetailsWith(parentUi, state, type)
                            }
                        }
                        else -> Unit
                    }
                }
            }
        ))
    }

    /**
     * Returns the injected NewCartScreen as is. Its presenter property holds the selected
     * CartPageItem, which selectTab writes and bindState, shareCart and the menu read.
     */
    override fun createStateController(): NewCartScreen = controller

    override val appBarListener_: ViewImpressionTracker get() = toolbarCallbacks

    private fun shareCart(group: BaseCartGroup?) {
        val state = currentState ?: return
        // Sharing needs a bound state and a page for the selected tab; otherwise nothing happens.
        // With a group, only NewCartItemLayout rows whose itemData equals that group are kept, so
        // rows of other types drop out. With null, the whole page is shared.
        val items = state.pages[createStateController().presenter]?.items ?: return
        val filterItems = if (group != null) {
            items.filter { item -> (item as? NewCartItemLayout)?.itemData == group }
        } else items
        val text = CartTextFormatter.buildCartSummary(userModel_, appContext, filterItems)
        toolbar.textShareHelper.share(text, getStringRes(R.string.cartTabTitle))
    }

    /**
     * Success shares the returned URL with an empty title. Server and offline failures show alerts
     * whose action opens the presenter's details, and any other result is ignored.
     */
    private fun handleSyncState(it: NewWelvoFenResult) {
        when (it) {
            is NewWelvoFenResult.ShareSuccess -> {
                toolbar.textShareHelper.share(it.shareUrl, "")
            }
            is NewWelvoFenResult.ShareFailure -> when (it.errorType) {
                NewWelvoFenResult.ErrorType.SERVER -> {
                    alerts.showShareServerError {
                        presenter.showDetails(parentUi)
                    }
                }
                NewWelvoFenResult.ErrorType.OFFLINE -> {
                    alerts.showShareOfflineError {
                        presenter.showDetails(parentUi)
                    }
                }
                else -> Unit
            }
            else -> Unit
        }
    }

    private fun bindState(state: NewCartState) {
        val loading = presenter.isUpdating
        val tabs = state.pages.keys
        // hasTimed means more than one page. With one page the list shows without a tab bar; with
        // three pages the bar is shown and the tag list is logged.
        val hasTimed = tabs.size > 1

        if (!loading) {
            // Screen appearance is logged only for states bound while the presenter is not
            // updating.
            cartAnalytics.trackShoppingListScreenAppear(state.itemsCount, false)
        }

        if (hasTimed) {
            updateTabs(tabs, createStateController().presenter)
            cartAnalytics.trackTagListAppear()
        }
        viewBinding.progress.viewProgress.animateVisibility(loading)

        viewBinding.appBar.root.animateVisibility(tabs.isNotEmpty())
        viewBinding.appBar.root.setScrolling(tabs.isNotEmpty())

        viewBinding.tabs.animateVisibility(hasTimed)

        viewBinding.placeholderContent.animateVisibility(tabs.isEmpty())

        // The pending-items dialog appears on every bind while the presenter reports pending
        // items.
        if (presenter.getItemCount() > 0) {
            showPendingNotice()
        }
        if (tabs.isNotEmpty()) {
            // The selected tab is kept if the new state still contains it; otherwise the first
            // page key is chosen.
            val currentTab = createStateController().presenter?.takeIf(tabs::contains)
            val tabToSelect = currentTab ?: tabs.first()
            selectTab(state, tabToSelect)
            if (viewBinding.changeCountDialogContainer.isControlsVisible) {
                restoreChangeCountItem(state, tabToSelect)
            }
        } else {
            // With no pages, the list is emptied, the count controls are hidden and the
            // placeholder returns to its start state.
            listUpdater.submitAnimated(RecyclerContent.empty)
            if (viewBinding.changeCountDialogContainer.isControlsVisible) {
                viewBinding.changeCountDialogContainer.isControlsVisible = false
            }
            viewBinding.placeholderContent.transitionToStart()
        }
    }

    private fun applySearchState(state: NewCartState, focus: Boolean, text: String) {
        focused = focus
        val empty = state.pages.isEmpty()
        // Text search runs only for non-empty text. The placeholder moves only while the text is
        // empty and there are no pages: focus sends it to end, and losing focus sends it back to
        // start.
        if (text.isNotEmpty()) {
            presenter.applyTextSearch(state, text)
        }
        if (text.isEmpty() && empty) {
            if (focus) {
                viewBinding.placeholderContent.transitionToState(R.id.end)
            } else {
                viewBinding.placeholderContent.transitionToState(R.id.start)
            }
        }
    }

    /**
     * Replaces the count dialog's item with its copy from the new state, matched by id, so the
     * dialog shows current data. If the item is gone from the page, the controls are hidden. A
     * missing page or a missing dialog item leaves the controls as they are.
     */
    private fun restoreChangeCountItem(state: NewCartState, tab: CartPageItem) {
        val group = state.pages[tab] ?: return
        val itemUid = viewBinding.changeCountDialogContainer.item?.id ?: return
        val changeCountItem = group.items.find { item ->
            item is CartListItem && item.cartItem.id == itemUid
        } ?: run {
            viewBinding.changeCountDialogContainer.isControlsVisible = false
            return
        }
        viewBinding.changeCountDialogContainer.item = (changeCountItem as CartListItem).cartItem
    }

    private fun selectTab(state: NewCartState, item: CartPageItem) {
        // A tab that is missing from the state leaves both the list and the selection unchanged.
        val group = state.pages[item] ?: return
        // Rebinding the tab already shown uses submit, while switching tabs uses
        // submitAnimated. The selected tab is updated afterwards, so this check sees the previous tab.
        if (createStateController().presenter == item) {
            listUpdater.submit(group)
        } else {
            listUpdater.submitAnimated(group)
        }
        createStateController().presenter = item
    }

    private fun updateTabs(tabs: Set<CartPageItem>, selected: CartPageItem?) {
        val state = currentState
        val currentTabs = state?.pages?.keys
        // The comparison is against the previous state, because bindState runs before currentState
        // is replaced. When haveSameElements reports a match, the tab bar is left untouched,
        // selection included. Each tab carries its CartPageItem as its tag, which the selection
        // listener in init reads back.
        if (state != null && currentTabs != null && currentTabs.haveSameElements(tabs)) return
        viewBinding.tabs.setTabs(
            tabs.mapTo(ArrayList(tabs.size)) { RecycleTabLayout.Tab(it.tabTitle, it) },
            selected?.let { RecycleTabLayout.Tab(it.tabTitle, it) }
        )
    }

    /**
     * The dialog shows the presenter's pending item count. Its two actions call
     * clearCartAndRefresh and onPendingMove.
     */
    private fun showPendingNotice() {
        alerts.showNewCartSyncDialog(presenter.getItemCount(),
            onMove = { presenter.clearCartAndRefresh() },
            onMine = { presenter.onPendingMove() }
        )
    }
}
