package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

internal class BeginChangePasswordFlowCommand(
    private val passwordChangeOperation: () -> Unit,
    args: JSONObject,
    resultHandler: ResultHandler
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod get() = JsMethod.BeginChangePasswordFlowMethod

    public override fun executeAsync() {
        // The operation runs before the response, and the page always gets the same ok status
        // whether or not the operation succeeded.
        passwordChangeOperation.invoke()
        resultHandler.sendOkStatus()
    }
}
