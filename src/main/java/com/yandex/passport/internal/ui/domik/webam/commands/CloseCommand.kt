/*
 * Runs the supplied close callback and then answers the page with an ok status.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

internal class CloseCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val closeOperation: () -> Unit
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod get() = JsMethod.CloseMethod

    public override fun executeAsync() {
        // The callback runs first, so the reply goes out only after it returns. If it throws, no
        // status is sent from here.
        closeOperation.invoke()
        resultHandler.sendOkStatus()
    }
}
