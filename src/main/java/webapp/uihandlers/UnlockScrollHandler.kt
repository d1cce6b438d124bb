/*
 * Handles ui.unlockScroll with no parameters. Unlike lockScroll, it skips the isUiUpdating check
 * and always clears the lock.
 */
package webapp.uihandlers

import app.webapp.PageHolder
import com.zennolix.android.model.webapp.handler.VoidMethodHandler

class UnlockScrollHandler(
    private val uiDelegate: PageHolder
) : VoidMethodHandler("ui.unlockScroll") {
    override fun invoke() {
        with(uiDelegate) {
            getResourceCache().setScrollLocked(false)
            markForceRefresh()
            commitPendingState()
        }
    }
}
