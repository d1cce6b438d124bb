package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendSuccess
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

class ShowDebugInfoCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val signal: SingleLiveEvent<Unit>,
) : WebAmJsCommand(args, resultHandler) {

    private val method = JsMethod.ShowDebugInfoMethod

    override fun getMethod(): JsMethod = method

    override fun executeAsync() {
        // postValue delivers later on the main thread, so success can reach the page before the
        // signal is observed.
        signal.postValue(Unit)
        resultHandler.sendSuccess()
    }
}
