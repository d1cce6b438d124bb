/*
 * Main-thread hooks for tracking the lists nested in an item's view. Attach and detach do nothing
 * by default, and positions default to one-based indexes. Implementers must supply only the nested
 * RecyclerViews.
 */
package app.impressions

import android.view.View
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView

@MainThread
interface NestedRecyclerViewController {

    fun onAttach(item: Any, itemView: View) {
    }

    fun onDetach(item: Any, itemView: View) {
    }

    fun createPositionCalculator(item: Any, rv: RecyclerView): PositionCalculator {
        return IndexPositionCalculator
    }

    fun getNestedRecyclerViews(item: Any, itemView: View): Collection<RecyclerView>
}
