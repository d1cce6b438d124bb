package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.auth2.LoginScreenListener
import com.zennolix.android.ui.common.base.BaseController

/**
 * Notifies the presenter when the item becomes visible.
 * This action doesn't send any metrics.
 */
internal class RefreshOnVisibleAction : ItemBinding {

    override fun getViewType(item: Any) = 1

    override fun getPriority(item: Any) = 2000

    /**
     * Presenters that are not a LoginScreenListener are skipped silently, so binding this on other
     * screens has no effect.
     */
    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long,
        ref: ItemBinding.ItemRef?
    ) {
        (ui.presenter as? LoginScreenListener)?.onAuthShown()
    }
}
