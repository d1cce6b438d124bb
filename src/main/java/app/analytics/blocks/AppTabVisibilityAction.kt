/*
 * Reports an app tab icon becoming visible by passing the item, cast to a tab item, to the tracker
 * with a new state controller and the timestamp; view type and priority are fixed for every item.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.home.AppTabBinding

internal class AppTabVisibilityAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long,
        ref: ItemBinding.ItemRef?
    ) {
        metrics.trackAppIconView(ui.createStateController(), item as AppTabBinding.TabItem, timestamp)
    }

    override fun getViewType(item: Any) = 1

    override fun getPriority(item: Any) = 2000
}
