/*
 * Drives the cart screen through query updates. Main-thread actions change the cart repository,
 * record a matcher for the change in pendingAction and bump updateModCount with updateQuery. On a
 * worker thread, loadData rebuilds the NewCartState into pendingStatePair and builds a share only
 * when the share action's modCount moved. Web-app cart-change messages cause a refresh unless they
 * match the recorded local change. Favorites and authorization changes wait for a sync to complete
 * and then refresh.
 */
package app.cart.groups

import io.reactivex.Observable
import io.reactivex.Scheduler
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.DiffUtil
import app.cart.CartItem2
import app.cart3.CartRepository
import app.cart4.CartSyncCoordinator
import app.image.getAppComponent
import app.build.AppEnvironment
import app.favorites.FavoritesManager
import app.recycler.RecyclerContent
import app.data.ShareRepository
import app.analytics.AnalyticsTracker
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.CartSegmentChecker
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.uuidToString
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.newcart.NewCartDiffCallback
import com.zennolix.android.model.webapp.PubSubMessage
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.BaseScreenView
import com.zennolix.android.ui.common.bindings.SwitchBinding
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.newcart.bindings.NewCartDisclaimerBinding
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding.CartListItem
import com.zennolix.android.ui.newcart.bindings.UserItemCreationBinding
import com.lessy.android.R
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicReference

class NewCartPresenter(
  scheduler: Scheduler,
  webAppEventBus: WebAppEventBus,
  cartSyncInteractor: CartSyncCoordinator,
  postAuthorizationChanges: Observable<Boolean>,
  private val resources: Resources,
  private val cartInteractor: CartRepository,
  private val legalOffersDelegate: CartSegmentChecker,
  private val favoritesRepository: FavoritesManager,
  private val composer: CartPageGrouper,
  private val time: TimeSource,
  private val shareobRepository: ShareRepository,
  private val env: AppEnvironment,
  private val authPresenter: AuthPresenter
) : AsyncQueryPresenter<NewCartQuery>(NewCartQuery(), scheduler) {

  /**
   * Holds the matcher for the latest local change. It is set on the main thread and taken once in
   * onCartChangeMessage.
   */
  private val pendingAction: AtomicReference<CartChangeMatcher> = AtomicReference()
  /**
   * Written by loadData on the worker thread and read from main-thread methods.
   */
  @Volatile
  private var pendingStatePair: StatePair? = null
  private val disposables: CompositeDisposable = CompositeDisposable()

  init {
    disposables.add(favoritesRepository.favoritesChanges
        .concatMap { fetchCart() }
        .subscribe { refreshOnCartChange() })
    disposables.add(webAppEventBus.messages
        .subscribe { onCartChangeMessage(it) })
    disposables.add(postAuthorizationChanges
        .concatMap { syncCart(cartSyncInteractor, it) }
        .subscribe { refreshOnAuthChange() })
  }

  private fun onCartChangeMessage(message: Pair<PubSubMessage.Topic, PubSubMessage>) {
    val (topic, pubSubMessage) = message
    if (topic == PubSubMessage.Topic.Cart && pubSubMessage is PubSubMessage.CartChange) {
      // getAndSet clears the matcher whether or not it matches. A matching message therefore
      // suppresses only one refresh, and the next cart message refreshes again.
      val pendingAction = pendingAction.getAndSet(null)
      if (pendingAction == null || !pendingAction.matches(pubSubMessage)) {
        requestRefresh()
      }
    }
  }

  private fun buildUiState(query: NewCartQuery): NewCartState {
    val groupBySegment = SwitchBinding.SwitchItem(
      resources.getString(R.string.newCartGroupBySegment),
      query.groupBySegment, AnalyticsTracker.ToggleSlug.CartGroupBySegment)
    val headerDisclaimer = NewCartDisclaimerBinding.Item()
    val footerDisclaimer = NewCartDisclaimerBinding.Item(
        R.string.newCartShopPriceDisclaimerTitle, R.string.newCartShopPriceDisclaimerDescription,
        R.style.Text13_LightBgPrimary)
    val items = cartInteractor.getItems()
    val pageItems = composer.groupItems(items, query.groupBySegment)
    // The grouping switch appears only if at least one item has isUser false.
    val showSwitch = items.any { !it.isUser }
    val pageCounts = PageCounts.of(items)
    // The value is built with an undo count of 0.
    return NewCartState(itemsUndoCount = 0, itemsGroupBySegment = query.groupBySegment,
        pages = pageItems.mapValues { (pageItem, items) ->
          val prevPage = query.uiState?.pages?.get(pageItem)
          // A page missing from the previous state diffs against an empty list, so all its rows
          // count as inserted.
          val prevItems = prevPage?.items ?: emptyList()
          val strictAvailable = items.any { it is CartListItem && !it.cartItem.oneOfElementAddedFromRetailer }
          val inSegment = items.any { it is CartListItem && legalOffersDelegate.isInSegment(it.cartItem) }
          val binding = items.toMutableList()

          // Both inserts go to index 0, so when both apply the switch ends up first and the header
          // disclaimer second, ahead of the cart rows.
          if (inSegment) binding.add(0, headerDisclaimer)
          if (showSwitch) binding.add(0, groupBySegment)
          // The footer disclaimer is appended after all cart rows, and only when some listed item
          // is not a one-of element (oneOfElementAddedFromRetailer).
          if (strictAvailable) binding.add(footerDisclaimer)
          val diffCallback = NewCartDiffCallback(binding, prevItems)
          val result = DiffUtil.calculateDiff(diffCallback)
          // A null diff result signals that nothing changed, and the previous page is kept
          // alongside the new rows.
          RecyclerContent(binding,
              if (diffCallback.isEmptyDiff) null else result,
              prevPage)
        },
        itemsCount = pageCounts)
  }

  @WorkerThread
  private fun buildShareState(group: BaseCartGroup?): NewWelvoFenResult {
    // Without a group, the share covers every item in the cart.
    val items = group?.allItems ?: cartInteractor.getItems()
    return try {
      val shareData = shareobRepository.createShare(items)
      NewWelvoFenResult.ShareSuccess(shareData)
    } catch (th: Exception) {
      // Any exception becomes a failure, reported as OFFLINE when the environment is offline and
      // as SERVER otherwise.
      NewWelvoFenResult.ShareFailure(when {
        !env.isOnline -> NewWelvoFenResult.ErrorType.OFFLINE
        else -> NewWelvoFenResult.ErrorType.SERVER
      })
    }
  }

  private fun showAuthIfNeeded(parentUi: RootUi): Boolean {
    // Returns true and hides overlays while a login is in progress (as AuthLauncher waits then).
    // Callers return early on true, so they queue a share only when no login is in progress.
    return if (authPresenter.isLoginInProgress()) true.also { parentUi.hideOverlays() } else false
  }

  private fun requestRefresh() {
    val query = currentQuery
    // The last built state, if any, is preferred over the query's own state, so the next diff
    // starts from what was built most recently. The incremented count keeps loadData from skipping
    // the query.
    val pendingState = pendingStatePair?.newState ?: query.uiState
    val updateModCount = query.updateModCount + 1
    updateQuery(query.copy(updateModCount = updateModCount, uiState = pendingState))
  }

  @MainThread
  fun selectByDate(uiState: NewCartState, group: BaseCartGroup? = null, pageItem: CartPageItem? = null) {
    val calendar = time.currentCalendar()
    // Items expired at the current calendar time are passed to updateSelection, which removes them
    // from the cart.
    val data = collectItems(uiState, group, pageItem).filter { it.isExpired(calendar) }
    updateSelection(uiState, data.toSet())
  }

  @MainThread
  fun selectAvailable(uiState: NewCartState, group: BaseCartGroup? = null, pageItem: CartPageItem? = null) {
    val data = collectItems(uiState, group, pageItem).filter { it.isChecked }
    updateSelection(uiState, data.toSet())
  }

  @MainThread
  fun setItemSelected(uiState: NewCartState, item: CartItem2, checked: Boolean) {
    pendingAction.set(CartChangeMatcher.RegularItemMatcher(item))
    cartInteractor.updateItem(null, null, item, checked)
    emitState(uiState)
  }

  @MainThread
  fun selectSingle(uiState: NewCartState, item: CartItem2) {
    updateSelection(uiState, setOf(item))
  }

  @MainThread
  private fun updateSelection(uiState: NewCartState, items: Set<CartItem2>) {
    // With one item a SyncItemMatcher is recorded, and with several a CollectionMatcher. An empty
    // set leaves any earlier matcher in place, yet removeItems and emitState still run.
    if (items.size == 1) {
      pendingAction.set(CartChangeMatcher.SyncItemMatcher(items.first()))
    } else if (items.size > 1) {
      pendingAction.set(CartChangeMatcher.CollectionMatcher(items))
    }
    cartInteractor.removeItems(items)
    emitState(uiState)
  }

  @MainThread
  fun selectAll(uiState: NewCartState, group: BaseCartGroup? = null, pageItem: CartPageItem? = null) {
    val data = collectItems(uiState, group, pageItem)
    updateSelection(uiState, data.toSet())
  }

  @MainThread
  fun applyTextSearch(uiState: NewCartState, text: String) {
    pendingAction.set(CartChangeMatcher.CustomDescriptionMatcher(text))
    cartInteractor.createItem(text, false)
    emitState(uiState)
  }

  @MainThread
  fun updateItemNote(uiState: NewCartState, item: CartItem2, text: String) {
    pendingAction.set(CartChangeMatcher.CustomItemMatcher(item))
    cartInteractor.renameItem(item, text)
    emitState(uiState)
  }

  @MainThread
  fun applyItemNote(uiState: NewCartState, item: CartItem2, note: String? = null) {
    pendingAction.set(CartChangeMatcher.MixedItemMatcher(item))
    when {
      note == null -> cartInteractor.removeItem(item)
      // The repository's addItem toggles the item's checked state (CartItem2 holds no note).
      else -> cartInteractor.addItem(item)
    }
    emitState(uiState)
  }

  @MainThread
  fun setGroupBySegment(uiState: NewCartState, groupBySegment: Boolean) {
    // Asking for the grouping that is already active does nothing.
    if (uiState.itemsGroupBySegment != groupBySegment) {
      val query = currentQuery
      val updateModCount = query.updateModCount + 1
      updateQuery(query.copy(
          updateModCount = updateModCount,
          groupBySegment = groupBySegment,
          uiState = uiState))
    }
  }

  @MainThread
  fun openItemDetails(parentUi: RootUi, item: CartItem2) {
    val json = mapOf(
        "uuid" to item.id.toUuid().uuidToString(),
        "fromScreen" to "CartScreen",
        "offersScreenType" to "Cart")
    val uri = Uri.Builder()
        .scheme("cartapp")
        .authority("item")
        .appendQueryParameter("json", parentUi.activity.getAppComponent().networkState.toJson(json.toMap()))
        .build()
    parentUi.bottomBar.handleUri(DeepLinkUri(uri, false), false, null, null)
  }

  @MainThread
  fun clearSelection() {
    // Unlike clearCartAndRefresh, no refresh is requested here.
    cartInteractor.clear()
  }

  @MainThread
  fun clearCartAndRefresh() {
    cartInteractor.clear()
    requestRefresh()
  }

  /**
   * The removed items still waiting for their undo (getItemCount) go back into the cart.
   */
  @MainThread
  fun onPendingMove() {
    cartInteractor.selectAll()
    requestRefresh()
  }

  @MainThread
  fun showDetails(parentUi: RootUi) {
    if (showAuthIfNeeded(parentUi)) return
    val query = currentQuery
    // This is null until loadData has built a state. Incrementing the share action's modCount is
    // what makes loadData build a share.
    val uiState = pendingStatePair?.newState
    val updateModCount = query.updateModCount + 1
    updateQuery(query.copy(updateModCount = updateModCount, uiState = uiState, createShareAction = query.createShareAction.incrementModCount()))
  }

  @MainThread
  fun showDetailsWith(parentUi: RootUi, uiState: NewCartState, group: BaseCartGroup?) {
    if (showAuthIfNeeded(parentUi)) return
    val query = currentQuery
    val updateModCount = query.updateModCount + 1
    // The group stored by withGroup is what loadData later passes to buildShareState.
    updateQuery(query.copy(updateModCount = updateModCount, uiState = uiState, createShareAction = query.createShareAction.withGroup(group)))
  }

  @MainThread
  fun emitState(uiState: NewCartState) {
    // Calls made while detached are dropped and do not change the query.
    if (!isAttached) return
    val query = currentQuery
    val updateModCount = query.updateModCount + 1
    updateQuery(query.copy(updateModCount = updateModCount, uiState = uiState))
  }

  // The freshly built state together with the state it was built from.
  @JvmInline
  value class StatePair(val pair: Pair<NewCartState, NewCartState?>) {
    /**
     * Here previousState is the query's uiState at the moment loadData ran.
     */
    constructor(newState: NewCartState, previousState: NewCartState?) : this(newState to previousState)

    val newState: NewCartState get() = pair.first
    val previousState: NewCartState? get() = pair.second
  }

  fun getPendingState(): StatePair? = pendingStatePair

  @MainThread
  fun getItemCount(): Int = cartInteractor.size()

  @MainThread
  override fun attach(view: BaseScreenView) {
    // The first attach, before any state has been built, starts a load.
    if (pendingStatePair == null) {
      requestRefresh()
    }
    super.attach(view)
  }

  @WorkerThread
  override fun loadData(query: NewCartQuery) {
    // Equal counts mean the query was already delivered. For example, if resultQuery and query
    // both hold 3, nothing is rebuilt.
    if (query.updateModCount == resultQuery.updateModCount) return
    pendingStatePair = query.uiState.let { state ->
      val value = buildUiState(query).apply {
        // A share is built only when the share action modCount differs from the delivered one, so a
        // state rebuild does not repeat the share.
        shareResult = if (query.createShareAction.modCount != resultQuery.createShareAction.modCount)
            buildShareState(query.createShareAction.group) else null
      }
      StatePair(value, state)
    }
  }

  @MainThread
  private fun collectItems(uiState: NewCartState, group: BaseCartGroup?, pageItem: CartPageItem?): List<CartItem2> {
    // A group takes priority, then the page's rows, where a placeholder row contributes its whole
    // group's items. With neither, the list is empty.
    return group?.allItems ?: pageItem?.let(uiState.pages::get)?.items?.flatMap {
      if (it is CartListItem) listOf(it.cartItem)
      else if (it is UserItemCreationBinding.CartPlaceholderRow) it.group.allItems
      else emptyList()
    } ?: emptyList()
  }

  /**
   * Completes the favorites sync and then emits one Unit, so concatMap handles favorites changes
   * strictly one after another.
   */
  private fun fetchCart() = favoritesRepository.getSyncCompletable().andThen(Observable.just(Unit))

  private fun refreshOnCartChange() {
    requestRefresh()
  }

  private fun syncCart(cartSyncInteractor: CartSyncCoordinator, it: Boolean) =
      cartSyncInteractor.getCurrentSync().andThen(Observable.just(it))

  private fun refreshOnAuthChange() {
    requestRefresh()
  }
}
