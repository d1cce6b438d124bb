/*
 * Reports an app bar becoming visible: bind takes the app bar out of the item and passes it to the
 * tracker with a new state controller from the UI and the timestamp.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.home.AppBarBinding

internal class AppBarVisibilityAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long,
        ref: ItemBinding.ItemRef?
    ) {
        // The item must be an AppBarItem, because this hard cast throws for any other type.
        val appBar = (item as AppBarBinding.AppBarItem).appBar
        metrics.trackAppBarView(ui.createStateController(), appBar, timestamp)
    }

    override fun getViewType(item: Any) = 1

    override fun getPriority(item: Any) = 2000
}
