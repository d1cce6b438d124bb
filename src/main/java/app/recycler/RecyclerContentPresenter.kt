package app.recycler

import androidx.annotation.MainThread
import androidx.recyclerview.widget.AdapterListUpdateCallback

import app.impressions.ItemPositionMapper

import com.zennolix.android.ui.common.AdsController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter

/**
 * Applies recycler content to the adapter, dispatching diff updates
 * when the content continues the previously applied one.
 */
@MainThread
class RecyclerContentPresenter(
    private val adapter: BaseRecyclerAdapter,
    private val presenter: RecyclerContentListener,
    private val adLoadableFacade: AdsController,
    private val metricsPositionDelegate: ItemPositionMapper
) {
    // keep it for compare with further content and decide whether it's ok to apply
    private var previousContent: RecyclerContent? = null

    fun submit(recyclerContent: RecyclerContent) {

        fun clear() {
            presenter.clear()
        }

        // Content is accepted only if it was built on exactly the content applied now, so its diff
        // matches the adapter's list.
        fun previousAcceptable(current: RecyclerContent): Boolean = previousContent === current.previous

        // Resubmitting the same instance would dispatch its diff a second time.
        if (previousContent === recyclerContent) {
            return  // same content
        }

        // Content built on other content carries a diff against a different list, so the view is
        // cleared instead.
        if (previousContent != null && !previousAcceptable(recyclerContent)) {
            clear()
            return
        }

        // isInitialInsert means that all previous items are replaced without diff updates
        val isInitialInsert = previousContent == null || recyclerContent.items.isEmpty()

        // replace ads
        val newItems = adLoadableFacade.replaceDetachedAds(recyclerContent.items)

        // fill in adapter, clearing all items on initial insert
        adapter.setItems(newItems, isInitialInsert)

        // Positions come from the list after ad replacement, which is the list the adapter was
        // given.
        metricsPositionDelegate.computePositions(newItems)

        // Only continued content gets diff notifications. A null diffResult sends none.
        if (!isInitialInsert) {
            recyclerContent.diffResult?.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }

        // Empty content is not remembered, so the next submission is an initial insert.
        val previous = if (recyclerContent.items.isEmpty()) null else recyclerContent

        previousContent = previous

        presenter.render(previous)
    }
}
