/*
 * Handles the web page's request for a phone number hint. It first checks for network
 * connectivity. It then subscribes to the hint event and only after that runs the injected action
 * that produces the hint. The one reply sent is an empty object, a phone number, or an error.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.content.Context
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.common.util.ConnectivityUtils
import org.json.JSONObject

class RequestPhoneNumberHintCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context,
    private val execute: () -> Unit,
    private val phoneNumberHintEvent: SingleLiveEvent<String>,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.RequestPhoneNumberHintMethod

    override fun executeAsync() {
        // With no connection, it fails immediately and neither subscribes nor runs the action.
        if (!ConnectivityUtils.isConnected(context)) {
            resultHandler.onError(ErrorCode2.PhoneHintNotAvailableError)
            return
        }

        // The observer must be registered before execute() runs, so a hint posted by that action
        // reaches this command.
        phoneNumberHintEvent.observe(this, NotNullableObserver {
            // An empty string means no number was picked, so the page gets an empty object rather
            // than an empty phone number.
            if (it.isEmpty()) {
                // No phone number picked: reply with an empty result
                resultHandler.onResult(JSONObject())
            } else {
                resultHandler.sendEvent(
                    "phoneNumber" to it
                )
            }
        })
        execute()
    }
}
