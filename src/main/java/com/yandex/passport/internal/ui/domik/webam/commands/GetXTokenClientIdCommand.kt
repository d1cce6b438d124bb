/*
 * Looks up the client id of the x-token credentials for the environment picked from the page's
 * login, and returns it as "x_token_client_id".
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.auth.LegacyAccountType
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.network.optNonEmptyString
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import org.json.JSONObject

internal class GetXTokenClientIdCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    val properties: PassportProperties?
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod = JsMethod.GetXTokenClientIdMethod

    public override fun executeAsync() {
        // With no properties the command returns without sending any result, event or error, so
        // the page gets no reply.
        properties ?: return
        val login = args.optNonEmptyString("login")
        val environment = Environment.from(LegacyAccountType.from(null), null, login)
        // The credentials source is built from the same properties on each call, and only its
        // clientId for the chosen environment is used.
        val clientId = EnvironmentCredentialsSource(properties)
            .getCredentials(environment)
            .clientId
        val res = JSONObject()
        res.put("x_token_client_id", clientId)
        resultHandler.onResult(res)
    }
}
