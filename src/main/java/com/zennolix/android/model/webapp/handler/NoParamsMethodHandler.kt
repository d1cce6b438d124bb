/*
 * Base for bridge handlers whose method takes no parameters: the params factory always yields
 * EmptyParams, and createResult returns invoke's value or thrown exception as a Maybe.
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Maybe
import app.webview.JsonValue as JsonData

abstract class NoParamsMethodHandler(method: String) : BaseHandler<BaseHandler.EmptyParams>(method, { BaseHandler.EmptyParams }) {
    override fun createResult(method: String, params: BaseHandler.EmptyParams?): Maybe<JsonData> =
        try {
            Maybe.just(invoke())
        } catch (e: Throwable) {
            Maybe.error(e)
        }

    abstract operator fun invoke(): JsonData
}
