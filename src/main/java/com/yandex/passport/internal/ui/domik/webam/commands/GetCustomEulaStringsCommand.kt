/*
 * Builds a JSON object of agreement strings for the page and returns it in one result, with an
 * appType flag added.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper
import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper.AgreementKey
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import org.json.JSONObject

internal class GetCustomEulaStringsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val webAmEulaSupport: UserAgreementHelper
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod = JsMethod.GetCustomEulaStringsMethod

    public override fun executeAsync() {
        var eulaKeys: Iterable<String> = AgreementKey.getAllValues()
        // optJSONArray gives null when "keys" is missing or not an array, and then only the
        // default keys are used. Requested keys are prepended, so a key that is also a default is
        // simply written twice with the same value.
        args.optJSONArray("keys")?.run {
            // requested keys go before the default ones
            eulaKeys = (0 until length())
                .mapNotNull { optString(it) } + eulaKeys
        }

        JSONObject().apply {
            eulaKeys.forEach { agreementKey ->
                this.putOpt(
                    agreementKey,
                    AgreementKey.fromValue(agreementKey)?.let {
                        webAmEulaSupport.getAgreementValue(it)
                    }?.replaceNbspWithRegularSpaces()
                )
            }
            // "taxi" when the helper reports compact mode, otherwise "default".
            put("appType", if (webAmEulaSupport.isCompact()) "taxi" else "default")
            resultHandler.onResult(this)
        }
    }

    private fun String?.replaceNbspWithRegularSpaces(): String? {
        // Covers both the literal no-break space character and its HTML entity form.
        return this?.replace("\u00A0", " ")?.replace("&#160;", " ")
    }
}
