/*
 * Lets the web page ask the native side to show debug information. It posts a signal to an
 * observing event and acknowledges at once.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

class ShowDebugInfoCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val signal: SingleLiveEvent<Unit>,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.ShowDebugInfoMethod

    override fun executeAsync() {
        // No data is carried; observers only learn that the request happened.
        signal.postValue(Unit)
        // The ok reply does not wait for anything that observes the signal.
        resultHandler.sendOkStatus()
    }
}
