/*
 * Answers the page with one event carrying the phone region code and the device's mobile country
 * code.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.content.Context
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import com.yandex.passport.internal.util.PhoneRegionUtils
import org.json.JSONObject

internal class GetPhoneRegionCodeCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod = JsMethod.GetPhoneRegionCodeMethod

    public override fun executeAsync() {
        // A null region code is sent as an empty string, so the field is always present.
        resultHandler.sendEvent(
            "phoneRegionCode" to (PhoneRegionUtils.getRegionCode(context) ?: ""),
            "mcc" to JSONObject.numberToString(context.resources.configuration.mcc)
        )
    }
}
