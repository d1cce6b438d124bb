/*
 * Handles ui.configFab by passing the required boolean show value to onConfigFab, then forcing a
 * refresh and committing pending state. Null params or a missing show raise
 * JsInvalidParamsException. The public constructor creates one ConfigFabParams that the params
 * factory returns each time.
 */
package webapp.uihandlers

import app.webapp.PageHolder
import com.zennolix.android.model.webapp.handler.BaseHandler
import com.zennolix.android.model.webapp.handler.SyncHandler
import com.zennolix.platform.JsInvalidParamsException
import app.webview.BooleanProperty

class ConfigFabHandler private constructor(
    private val onConfigFab: (Boolean) -> Unit,
    private val uiDelegate: PageHolder,
    private val params: ConfigFabParams
) : SyncHandler<ConfigFabHandler.ConfigFabParams>(
    "ui.configFab",
    { params }
) {

    constructor(uiDelegate: PageHolder, onConfigFab: (Boolean) -> Unit) : this(onConfigFab, uiDelegate, ConfigFabParams())

    class ConfigFabParams : BaseHandler.HandlerParams {
        val show = BooleanProperty("show")
        override val properties = listOf(show)
    }

    @Throws(JsInvalidParamsException::class)
    override fun execute(params: ConfigFabParams?) {
        // A false show still runs the block; only a null value falls through to the throw.
        params?.show?.value?.let {
            onConfigFab(it)
            with(uiDelegate) {
                markForceRefresh()
                commitPendingState()
            }
            return
        }
        throw JsInvalidParamsException("ui.configFab: param \"show\" is required")
    }
}
