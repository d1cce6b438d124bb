package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.smsretriever.SmsRetriever
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ErrorCode2
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import org.json.JSONObject

/**
 * The page asks for the code of the SMS it had sent. No file of the tree receives SMS messages
 * (nothing hands a code to [localBroadcastManager]), so the page is told that no code came and
 * lets the user type it.
 */
internal class GetSmsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val localBroadcastManager: LocalBroadcastManager,
    private val smsRetriever: SmsRetriever,
    private val statefulReporter: DomikStatefulReporter,
    private val onGetSms: () -> Unit
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod get() = JsMethod.GetSmsMethod

    override fun executeAsync() {
        resultHandler.onError(ErrorCode2.NoCodeInSmsError)
    }
}
