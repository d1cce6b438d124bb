/*
 * Handles ui.lockScroll by setting the resource cache's scroll lock from fullScreen, then forcing
 * a refresh and committing pending state.
 */
package webapp.uihandlers

import app.webapp.PageHolder
import com.zennolix.android.model.webapp.handler.BaseHandler
import com.zennolix.android.model.webapp.handler.SyncHandler
import app.webview.BooleanProperty

class LockScrollHandler(
    private val uiDelegate: PageHolder
) : SyncHandler<LockScrollHandler.LockScrollParams>(
    "ui.lockScroll",
    { LockScrollParams() }
) {
    class LockScrollParams : BaseHandler.HandlerParams {
        val fullScreen = BooleanProperty("fullScreen")
        override val properties = listOf(fullScreen)
    }

    override fun execute(params: LockScrollParams?) {
        with(uiDelegate) {

            // While isUiUpdating is false, the call leaves the scroll lock and page state
            // unchanged.
            if (!isUiUpdating) return

            // Null params or a missing fullScreen count as false, which unlocks scrolling.
            val fullScreen = params?.fullScreen?.value == true
            getResourceCache().setScrollLocked(fullScreen)
            markForceRefresh()
            commitPendingState()
        }
    }
}
