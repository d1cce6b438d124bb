/*
 * Screen-controller plugin that reports the scan screen's appearance to analytics, together with a
 * strategy string taken from the screen's creation state. onCreate fetches the tracker and
 * onAfterCreateUi captures the strategy. onPostAttach reports only when both are present.
 */
package app.receipt

import android.app.Activity
import app.analytics.AnalyticsTracker
import app.image.getAppComponent
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController

class ReceiptInputPlugin : ScreenController.ControllerPlugin() {

    class Strategy(val strategy: String)

    private var strategy: Strategy? = null
    private var navigator: AnalyticsTracker? = null

    override fun onPostAttach(activity: Activity, ui: BaseScreen, keep: Boolean) {
        val currentStrategy = strategy ?: return
        navigator?.trackScanScreenAppear(ui.createStateController(), currentStrategy.strategy)
    }

    override fun onAfterCreateUi(parentUi: RootUi, ui: BaseScreen, state: Any?) {
        // Once a strategy is captured, later UI creations keep it; a state that isn't a
        // StrategyHolder leaves it null.
        if (strategy != null) return
        val newStrategy = (state as? ActionHandler.StrategyHolder)?.strategy
        strategy = newStrategy
    }

    override fun onCreate(activity: Activity) {
        navigator = activity.getAppComponent().metrics
    }
}
