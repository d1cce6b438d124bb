/*
 * Records a toggle-appearance analytics event for each bound switch item, reporting view type 1
 * and priority 2000.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.bindings.SwitchBinding

class SwitchItemBinding2:ItemBinding{
    override fun bind(metrics: AnalyticsTracker,
                      ui: BaseController,
                      item: Any,
                      view: View,
                      position: Int,
                      id: Long,
                      ref: ItemBinding.ItemRef?
    ) {

            // Items that are not a SwitchBinding.SwitchItem fail this cast.
            val switchItem = item as SwitchBinding.SwitchItem
            // A null isEnabled is reported as off, and a fresh state controller is created from
            // the controller on every bind.
            metrics.trackToggleAppearForController(ui.createStateController(), switchItem.toggleSlug, switchItem.isEnabled == true, id)
    }

    override fun getViewType(item: Any): Int = 1

    override fun getPriority(item: Any): Int = 2000

    override fun canSwipe(item: Any, isSwipe: Boolean): Boolean =
            BindingDefaults.defaultCanSwipe(this, item, isSwipe)
}
