/*
 * Receives the page's primary-action notification and does nothing with it: executeAsync is empty,
 * so nothing is sent back through the result handler.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import org.json.JSONObject

internal class PrimaryActionTriggeredCommand(
    args: JSONObject,
    resultHandler: ResultHandler
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod get() = JsMethod.PrimaryActionTriggeredMethod

    public override fun executeAsync() {
    }
}
