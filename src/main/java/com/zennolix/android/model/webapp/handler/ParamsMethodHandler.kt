/*
 * Base for bridge handlers with typed parameters: the given factory builds the params object, and
 * createResult runs invoke synchronously, emitting its value via Maybe.just.
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Maybe
import com.zennolix.platform.JsInvalidParamsException
import app.webview.JsonValue as JsonData

abstract class ParamsMethodHandler<T: BaseHandler.HandlerParams>(method: String, getParams: () -> T): BaseHandler<T>(method, getParams) {
    override fun createResult(method: String, params: T?): Maybe<JsonData> = try {
        Maybe.just(invoke(params))
    } catch (e: Throwable) {
        Maybe.error(e)
    }

    /**
     * Throwing is how implementations reject bad input; createResult catches any Throwable and
     * emits it as Maybe.error rather than letting it escape.
     */
    @Throws(JsInvalidParamsException::class)
    abstract fun invoke(params: T?): JsonData
}
