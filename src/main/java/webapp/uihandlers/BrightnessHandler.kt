/*
 * Exposes two bridge methods that turn the page's isBright flag on or off. Both go through
 * updateMaximized, which copies the page state with only isBright changed, sets it as pending and
 * commits it. isSilent answers true for every method name.
 */
package webapp.uihandlers

import app.webapp.PageHolder
import com.zennolix.android.model.webapp.WebAppBridge
import com.zennolix.android.model.webapp.handler.BaseHandler
import com.zennolix.android.model.webapp.handler.HandlerGroup
import io.reactivex.Maybe

class BrightnessHandler(
    private val uiDelegate: PageHolder
) : HandlerGroup<BaseHandler.EmptyParams>({ BaseHandler.EmptyParams }),
    WebAppBridge.MethodFilter {

    // Both methods report through Maybe. Errors from the cast or the state update go
    // to error() instead of being thrown.
    override fun registerHandlers(context: HandlerGroup.HandlerRegistry<BaseHandler.EmptyParams>) {
        with(context) {
            handlers.run {
                put("system.brightness.restore") { params ->
                    try {
                        // The cast only checks the argument's type. A wrong type throws
                        // ClassCastException, which the catch below returns as Maybe.error.
                        params as BaseHandler.EmptyParams
                        updateMaximized(false)
                        Maybe.empty()
                    } catch (e: Throwable) {
                        Maybe.error(e)
                    }
                }
                put("system.brightness.maximize") { params ->
                    try {
                        params as BaseHandler.EmptyParams
                        updateMaximized(true)
                        Maybe.empty()
                    } catch (e: Throwable) {
                        Maybe.error(e)
                    }
                }
            }
        }
    }

    private fun updateMaximized(maximized: Boolean) {
        // Repeated calls commit nothing: for example, maximize while isBright is already true
        // returns here without setting or committing any state.
        if (maximized == uiDelegate.getPageState().isBright) return
        uiDelegate.setPendingState(uiDelegate.getPageState().copy(isBright = maximized))
        uiDelegate.commitPendingState()
    }

    // Returns true for any name, including names this group never registers.
    override fun isSilent(method: String): Boolean {
        return true
    }

}
