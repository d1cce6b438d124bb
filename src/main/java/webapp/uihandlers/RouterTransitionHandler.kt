/*
 * Handles router.transition when a route value is present. It sends the route and the canGoBack
 * flag to routerDelegate.sendEvent, commits a page state marked isRouterTransitionEnd, and calls
 * bindView through runOnUi. Null params or a missing route throw JsInvalidParamsException.
 */
package webapp.uihandlers

import app.webapp.PageHolder
import com.zennolix.android.model.webapp.WebAppController2
import com.zennolix.android.model.webapp.handler.BaseHandler
import com.zennolix.android.model.webapp.handler.SyncHandler
import com.zennolix.platform.JsInvalidParamsException
import app.webview.BooleanProperty
import app.webview.FieldCapture
import app.webview.JsProperty

class RouterTransitionHandler(
    private val routerDelegate: WebAppController2,
    private val uiDelegate: PageHolder
) : SyncHandler<RouterTransitionHandler.RouterParams>(
    "router.transition",
    { RouterParams() }
) {

    class RouterParams : BaseHandler.HandlerParams {
        val canGoBack = BooleanProperty("canGoBack")
        val route = FieldCapture("route")
        override val properties: List<JsProperty> = listOf(canGoBack, route)
    }

    @Throws(JsInvalidParamsException::class)
    override fun execute(params: RouterParams?) {

        if (params != null) {
            // A missing canGoBack is sent as false, because only an explicit true passes the
            // comparison.
            params.route.value?.let { route ->
                routerDelegate.sendEvent(route, params.canGoBack.value == true)
                // The copy changes only isRouterTransitionEnd and keeps every other page-state
                // field.
                uiDelegate.setPendingState(uiDelegate.getPageState().copy(isRouterTransitionEnd = true))
                uiDelegate.commitPendingState()
                uiDelegate.runOnUi { routerDelegate.bindView(this) }
                // Returning here skips the throw below, so reaching the throw means params or
                // route was null.
                return
            }
        }
        throw JsInvalidParamsException("router.transition: param \"route\" is required")
    }
}
