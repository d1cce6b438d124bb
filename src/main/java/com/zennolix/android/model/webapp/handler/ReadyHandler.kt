/*
 * Answers the page's "ready" call with an empty result, and reports that call as silent to the web
 * app bridge's method filter.
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Maybe
import app.webview.JsHandler
import app.webview.JsonValue
import com.zennolix.android.model.webapp.WebAppBridge

object ReadyHandler : JsHandler, WebAppBridge.MethodFilter {

    private val METHODS = listOf("ready")

    // The page only reports readiness, so there is nothing to answer
    override fun handle(method: String, params: JsonValue?): Maybe<out JsonValue> {
        return Maybe.empty()
    }

    override fun isSilent(method: String): Boolean {
        // Matches only "ready", the single entry in METHODS.
        return method == methods.first()
    }

    override val methods: List<String>
        get() = METHODS
}
