/*
 * Forwards screen lifecycle hooks to a tracker found on the main activity's toolbar, handing it
 * the time captured just before the screen's UI is built. The reference is set in onCreate and
 * cleared in onStart, and while it is null every hook does nothing.
 */
package app.geosearch.lifecycle

import android.app.Activity
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.main.MainActivity
import com.yandex.metrica.MviTimestamp

class CitiesScreenCallbacks : ScreenController.ControllerPlugin() {

    private var facade: MviTracker? = null
    private var timestampStart = MviTimestamp.now()

    override fun onPreAttach(activity: Activity, ui: BaseScreen) {
        facade?.onStart(ui)
    }

    override fun onBeforeCreateUi(parentUi: RootUi) {
        timestampStart = MviTimestamp.now()
    }

    override fun onStart() {
        facade = null
    }

    override fun onDetachUi(ui: BaseScreen) {
        facade?.onDestroy(ui)
    }

    override fun onCreate(activity: Activity) {
        // Stays null when the activity is not a MainActivity or when any link in this chain is
        // null.
        facade = (activity as? MainActivity)?.mainUi?.toolbar?.mviFacade
    }

    override fun onRestore(activity: Activity?, ui: BaseScreen) {
        facade?.onStop(ui)
    }

    override fun onAfterCreateUi(parentUi: RootUi, ui: BaseScreen, userData: Any?) {
        facade?.onCreate(ui, timestampStart)
    }
}
