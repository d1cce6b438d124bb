/*
 * Bridges the web page's ready signal to the native side. The page's reported status becomes a
 * boolean for the caller's callback, and the page always gets an ok acknowledgement back.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

class ReadyAckCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val readyEvent: (Boolean) -> Unit,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.ReadyMethod

    override fun executeAsync() {
        // Only the exact string "ok" yields true; a missing status or any other value, such as
        // "error", yields false.
        readyEvent(JsonUtils.optNonEmptyString(args, "status") == "ok")
        resultHandler.sendOkStatus()
    }
}
