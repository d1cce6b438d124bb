/*
 * Creates an impression tracker per screen, wired to a new visibility action controller. It shares
 * one main-looper handler and the activity's metrics component. Only the latest controller is
 * kept, weakly, so attachUi can later hand it a UI.
 */
package app.impressions

import android.os.Handler
import android.os.Looper
import app.image.getAppComponent
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.div.VisibilityEventDelegate
import java.lang.ref.WeakReference

class ScreenUiFactoryImpl: ScreenUiFactory {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Replaced on each createUi; the weak reference does not keep the controller alive.
     */
    private var presenterRef: WeakReference<VisibilityActionController>? = null

    override fun createUi(parentUi: RootUi, controller: ScreenController): ViewImpressionTracker {
        val component = parentUi.activity.getAppComponent()
        
        return VisibilityActionController(component.metrics, handler).let { presenter ->
            presenterRef = WeakReference(presenter)
            ViewImpressionTracker(
                    component.metrics.elapsedClock,
                    parentUi.activity,
                    presenter,
                    VisibilityEventDelegate()
            )
        }
    }

    fun attachUi(ui: BaseController) {
        // Does nothing if no UI was created yet or the controller was collected.
        presenterRef?.get()?.setUi(ui)
    }
}
