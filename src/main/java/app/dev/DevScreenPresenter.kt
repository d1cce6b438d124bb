/*
 * Loads a dev screen's grouped items through a query-driven presenter, building them only once a
 * dev context has been set.
 */
package app.dev

import io.reactivex.Scheduler
import app.devmenu.DevContext
import app.devmenu.GroupedItem
import com.zennolix.android.model.AsyncQueryPresenter

class DevScreenPresenter(val devScreen: DevScreen,
                         scheduler: Scheduler
) : AsyncQueryPresenter<DevQuery>(DevQuery(), scheduler) {

    @Volatile
    private var devContext: DevContext? = null

    private var _items: List<GroupedItem> = emptyList()

    val items: List<GroupedItem>
        get() = _items

    override fun loadData(query: DevQuery) {
        val currentContext: DevContext? = devContext
        if (currentContext != null) {
            // With no context the previous items are kept as they are.
            _items = devScreen.build(currentContext)
        }
    }

    fun loadNextPage() {
        // The new query's count is one past the last result's, so it never equals that result by
        // value.
        setQuery(currentQuery.withUpdateModCount(resultQuery.updateModCount + 1))
    }

    fun setDevContext(devContext: DevContext?) {
        this.devContext = devContext
    }

}
