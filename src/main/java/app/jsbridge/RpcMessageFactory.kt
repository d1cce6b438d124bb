/*
 * Builds the frames a bridge channel sends for results, notifications, errors and timeouts, each
 * exposing its JSON text.
 */
package app.jsbridge

import app.webview.BridgeChannel
import app.webview.JsonValue
import com.zennolix.platform.JsInvalidParamsException
import com.zennolix.platform.ktor.HandlerError
import java.io.IOException

class RpcMessageFactory : BridgeChannel<RpcMessageFactory.RpcResponse>() {
    interface RpcResponse {
        val json: String
    }

    @Throws(IOException::class)
    override fun resultFrame(id: String, result: JsonValue?): RpcResponse = app.jsbridge.RpcResponse(id, result)
    override fun notificationFrame(id: String, method: String, params: JsonValue?): RpcResponse = RpcRequest(id, method, params)
    @Throws(IOException::class)
    override fun errorFrame(id: String, error: Throwable): RpcResponse = with(when (error) {
        is JsInvalidParamsException -> HandlerError.invalidParams
        else -> HandlerError.internalError
    }) {
        toResponse(id, error)
    }

    @Throws(IOException::class)
    override fun timeoutFrame(id: String): RpcResponse = app.jsbridge.RpcResponse(id, null)
}
