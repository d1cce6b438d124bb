/*
 * Wraps a CartListUpdater built from the recycler, animator, adapter and position mapper, and
 * offers two ways to queue new content. Both methods pass the content to the same queue and differ
 * only in the notify flag; the annotation means callers must stay on the main thread.
 */
package app.cart.list

import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import app.impressions.ItemPositionMapper
import app.recycler.RecyclerContent
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter

/**
 * Class responsible for recycler list updating.
 */
@MainThread
class NewCartRecyclerUpdater(
        recyclerView: RecyclerView,
        adapter: BaseRecyclerAdapter,
        metricsPositionDelegate: ItemPositionMapper,
        itemAnimator: RecyclerView.ItemAnimator,
) {
    private val updater = CartListUpdater(recyclerView, itemAnimator, adapter, metricsPositionDelegate)

    /**
     * Submits new list of items to show
     */
    fun submitAnimated(recyclerContent: RecyclerContent) {
        updater.enqueue(recyclerContent, needNotifyDataSetChanged = false)
    }

    fun submit(content: RecyclerContent) {
        updater.enqueue(content, needNotifyDataSetChanged = true)
    }
}
