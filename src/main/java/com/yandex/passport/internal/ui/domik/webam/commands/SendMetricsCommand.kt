/*
 * Forwards an analytics event from the web page to the app's tracker. It needs an identifier and a
 * parameters object. String-valued parameters are copied, and a fixed conditions_met flag is added
 * before tracking.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.analytics.AppAnalyticsTracker
import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

class SendMetricsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val appAnalyticsTracker: AppAnalyticsTracker,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.SendMetricsMethod

    /**
     * Keys whose value optNonEmptyString returns as null are dropped. For example,
     * {"a":"x","b":""} becomes {a=x} when that call returns null for an empty value.
     */
    private fun parseMap(json: JSONObject): Map<String, String> {
        return json.keys().asSequence().mapNotNull {
            val value = JsonUtils.optNonEmptyString(json, it) ?: return@mapNotNull null
            it to value
        }.toMap()
    }

    override fun executeAsync() {
        val identifier = JsonUtils.optNonEmptyString(args, "identifier")
        val parameters = args.optJSONObject("parameters")

        // If either the identifier or the parameters object is missing, the event is rejected and
        // not tracked.
        if (identifier == null || parameters == null) {
            resultHandler.onError(ErrorCode2.BadTypesError)
        } else {
            // The right-hand pair wins on a key clash, so a page-supplied conditions_met is always
            // replaced by "true".
            val params = parseMap(parameters) + ("conditions_met" to "true")
            appAnalyticsTracker.trackEvent(identifier, params)
        }
    }
}
