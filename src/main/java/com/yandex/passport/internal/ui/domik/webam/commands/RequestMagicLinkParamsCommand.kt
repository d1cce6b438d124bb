/*
 * Gives the web page the client credentials and device id it needs for magic-link parameters. The
 * credentials are looked up for the environment of the current auth track. If none are configured
 * for that environment, the request ends with an error instead.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

class RequestMagicLinkParamsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val properties: PassportProperties,
    private val authTrack: BaseTrack,
    private val analyticsHelper: AnalyticsHelper,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.RequestMagicLinkParamsMethod

    override fun executeAsync() {
        // The lookup is per environment, so one environment may have credentials while another
        // does not.
        val callerClientSecrets = properties.getClientCredentials(authTrack.environment)
        if (callerClientSecrets == null) {
            // The early return ensures no event with missing fields is sent after the error.
            resultHandler.onError(ErrorCode2.NoSecretsError)
            return
        }
        resultHandler.sendEvent(
            "clientId" to callerClientSecrets.clientId,
            "clientSecret" to callerClientSecrets.clientSecret,
            "deviceId" to analyticsHelper.getDeviceIdString(),
        )
    }
}
