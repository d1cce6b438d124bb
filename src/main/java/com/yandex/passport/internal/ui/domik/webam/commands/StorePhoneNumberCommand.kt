/*
 * Passes a phone number sent by the web page to observers of a single-shot event, then answers OK.
 * A missing or empty number is rejected with a bad-types error, and nothing is posted.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.optNonEmptyString
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject

class StorePhoneNumberCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val signal: SingleLiveEvent<String>
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.StorePhoneNumberMethod

    override fun executeAsync() {
        val phoneNumber = args.optNonEmptyString("phoneNumber")
        if (phoneNumber == null) {
            resultHandler.onError(ErrorCode2.BadTypesError)
            return
        }
        // Posting rather than setting allows this to run off the main thread, so observers may
        // receive the number after OK is sent.
        signal.postValue(phoneNumber)
        resultHandler.sendOkStatus()
    }
}
