/*
 * A command for the empty method whose execution does nothing.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

class StubCommand(
    args: JSONObject,
    resultHandler: ResultHandler
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod
        get() = JsMethod.EmptyMethod

    /**
     * No result is sent here, so the page receives neither OK nor an error.
     */
    override fun executeAsync() {
        // do nothing
    }
}
