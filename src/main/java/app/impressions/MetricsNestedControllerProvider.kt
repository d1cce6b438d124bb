/*
 * Main-thread lookup of a nested-list tracking controller for an item, or null.
 */
package app.impressions

import android.view.View
import androidx.annotation.MainThread

@MainThread
interface MetricsNestedControllerProvider {

    fun getMetricsNestedRecyclerViewController(item: Any, itemView: View): NestedRecyclerViewController?
}
