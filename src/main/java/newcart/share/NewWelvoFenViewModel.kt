/*
 * Loads a shared cart's items on a worker thread and turns them into grouped, diffed pages held in
 * NewWelvoFenState. Main-thread methods change currentQuery through setQuery, and loadData then
 * runs with that query. It fetches the share again only when needed and otherwise reuses
 * cachedItems. It builds the state and handles the cart action when its counter changed. Each load
 * leaves a StateTransitions in pendingResult, which getPendingResult returns. Callers pass their
 * current uiState into the query, and it becomes the previous state used for diffing.
 */
package newcart.share

import io.reactivex.Scheduler
import android.content.res.Resources
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.DiffUtil
import app.analytics.AnalyticsTracker
import app.cart.CartItem2
import app.cart.groups.CartPageGrouper
import app.cart.groups.CartPageItem
import app.cart.groups.PageCounts
import app.cart3.CartRepository
import app.data.ShareRepository
import app.recycler.RecyclerContent
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.newcart.NewCartDiffCallback
import com.zennolix.android.ui.common.bindings.SwitchBinding
import com.lessy.android.R

class NewWelvoFenViewModel (
    scheduler: Scheduler,
    private val resources: Resources,
    private val shareobRepository: ShareRepository,
    private val composer: CartPageGrouper,
    private val cartInteractor: CartRepository
) : AsyncQueryPresenter<NewWelvoFenQuery>(NewWelvoFenQuery(), scheduler) {

    /** Результат последнего запроса на загрузку данных */
    private var pendingResult: StateTransitions?=null

    /** смапленные данные из ответа на последний запрос */
    private var cachedItems: List<CartItem2> = listOf()


    private fun createUiState(items: List<CartItem2>, query: NewWelvoFenQuery): NewWelvoFenState {
        val groupBySegmentItem = SwitchBinding.SwitchItem(
            resources.getString(R.string.newCartGroupBySegment),
            query.groupBySegment,
            AnalyticsTracker.ToggleSlug.CartGroupBySegment
        )
        // This flag alone decides whether each page starts with the group-by-segment switch row.
        val hasNonUserItems = items.any { !it.isUser }

        val grouped = composer.groupItems(items, query.groupBySegment, true)
        val itemsCount = PageCounts.of(items)
        val pages = LinkedHashMap<CartPageItem, RecyclerContent>(grouped.size)

        for ((page, newItems) in grouped) {
            // With no prior state or page, the old list is empty, so the diff reports every row as
            // inserted.
            val oldItems = query.uiState?.pages?.get(page)?.items ?: listOf()
            val finalList = when {
                // For example, if every item has isUser set, no switch row is added and the page
                // holds only the grouped items.
                hasNonUserItems -> listOf(groupBySegmentItem) + newItems
                else -> newItems
            }
            val diffResults = DiffUtil.calculateDiff(NewCartDiffCallback(finalList, oldItems))
            pages[page] = RecyclerContent(finalList, diffResults, query.uiState?.pages?.get(page))
        }

        return NewWelvoFenState(query.groupBySegment, pages, itemsCount)
    }

    private fun addAllToCart(value: List<CartItem2>) {
        for (cartItem in value) {
            cartInteractor.removeItem(cartItem)
        }
    }


    /**
     * Drops the cache so that a later load fetches the share again.
     */
    override fun onCleared() {
        super.onCleared()
        cachedItems = listOf()
    }

    @WorkerThread
    override fun loadData(query: NewWelvoFenQuery) {
        loadStatus = QueryStatus.NONE

        val items = when {
            // ShareIdUpdateAction is a data class, so equality includes updateModCount. Calling
            // setShareId twice with the same id still triggers a new fetch. An empty cache, for
            // example after a failed fetch, also forces a new fetch.
            cachedItems.isEmpty() || query.shareIdUpdateAction != resultQuery.shareIdUpdateAction ->
                try {
                    shareobRepository.getShare(query.shareIdUpdateAction.shareId)
                } catch (e: Exception) {
                    // The failure is recorded in loadStatus and the load goes on with no items, so
                    // the UI still gets a state.
                    loadStatus = QueryStatus.INTERNET
                    listOf<CartItem2>()
                }
            else -> cachedItems
        }
        cachedItems = items
        var uiResult = createUiState(items, query)
        // A bump from onAddedToCart makes this counter differ from the one in resultQuery. The
        // items are then passed to addAllToCart, and the state is copied with navigateToCart set
        // to true.
        if (query.addItemsToCartModCount != resultQuery.addItemsToCartModCount) {
            addAllToCart(items)
            uiResult = uiResult.copy(navigateToCart = true)
        }
        // The query's uiState is the state the caller last showed, and it is paired here as the
        // previous state.
        pendingResult = StateTransitions(uiResult, query.uiState)
    }

    @MainThread
    fun onAddedToCart(uiState: NewWelvoFenState) {
        // Only the counter bump matters here, because loadData compares it with resultQuery rather
        // than reading its value.
        setQuery(currentQuery.copy(
            addItemsToCartModCount = currentQuery.addItemsToCartModCount + 1,
            uiState = uiState
        ))
    }

    @MainThread
    fun setGroupBySegment(uiState: NewWelvoFenState, groupBySegment: Boolean) {
        // Nothing is loaded when the state already uses the requested grouping.
        if (uiState.itemsGroupBySegment != groupBySegment) {
            setQuery(currentQuery.copy(groupBySegment = groupBySegment, uiState = uiState))
        }
    }

    @MainThread
    fun updateIfVisible(uiState: NewWelvoFenState) {
        // Changes to the state are ignored while isAttached is false.
        if (isAttached) {
            setQuery(currentQuery.copy(uiState = uiState))
        }
    }

    fun getPendingResult(): StateTransitions? {
        return pendingResult
    }

    @MainThread
    fun setShareId(shareId: String) {
        // The counter goes up even for an unchanged id, so the share is always loaded again.
        setQuery(currentQuery.copy(shareIdUpdateAction = currentQuery.shareIdUpdateAction.updateShareId(shareId)))
    }

    /** Пара из нового и предыдущего состояния экрана */
    @JvmInline
    value class StateTransitions(val pair: Pair<NewWelvoFenState, NewWelvoFenState?>) {
        /**
         * Lets callers build the pair without writing Pair themselves.
         */
        constructor(newState: NewWelvoFenState, previousState: NewWelvoFenState?) : this(newState to previousState)

        val newState: NewWelvoFenState get() = pair.first

        val previousState: NewWelvoFenState? get() = pair.second
    }
}
