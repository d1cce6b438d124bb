/*
 * Starts SAML SSO authentication from a URL supplied by the web page. It reads the URL argument,
 * asks the router to open the SSO screen, and acknowledges at once. The acknowledgement therefore
 * reports only that the screen was requested, not the outcome of authentication.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

internal class SamlSsoAuthCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val router: DomikRouter,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod get() = JsMethod.SamlSsoAuthMethod

    override fun executeAsync() {
        val authUrl = getAuthUrl(args)
        // A missing or empty URL ends with an error that names the missing key, and the router is
        // not called.
        if (authUrl == null) {
            resultHandler.onError(ErrorCode2.MissingArgumentError(SAML_SSO_URL))
            return
        }
        router.showSamlSsoAuth(false, authUrl)
        // This is sent right after navigation is requested, without waiting for the SSO result.
        resultHandler.sendOkStatus()
    }

    private fun getAuthUrl(args: JSONObject): String? {
        return JsonUtils.optNonEmptyString(args, SAML_SSO_URL)
    }

    private companion object {
        const val SAML_SSO_URL = "samlSsoUrl"
    }
}
