/*
 * Lets subclasses implement a bridge call as a plain execute method with no result, wrapping it in
 * a Maybe and marking the call as silent.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.webapp.WebAppBridge
import com.zennolix.platform.JsInvalidParamsException
import java.io.IOException
import app.webview.JsonValue

abstract class SyncHandler<Params : BaseHandler.HandlerParams>(
    method: String,
    getParams: () -> Params
) : BaseHandler<Params>(method, getParams), WebAppBridge.MethodFilter {

    /**
     * execute returns nothing. Anything it throws, including the declared exceptions, is returned
     * through io.reactivex.Maybe.error instead of propagating.
     */
    override fun createResult(method: String, params: Params?): io.reactivex.Maybe<JsonValue> = try {
        // execute runs at once on the caller's thread when createResult is invoked, not when the
        // Maybe is subscribed.
        execute(params)
        io.reactivex.Maybe.empty()
    } catch (e: Throwable) {
        io.reactivex.Maybe.error(e)
    }

    @Throws(JsInvalidParamsException::class, IOException::class)
    protected abstract fun execute(params: Params?)

    override fun isSilent(method: String): Boolean {
        // With the single-method constructor, methods holds just that name unless a subclass
        // overrides methods.
        return method == methods.first()
    }
}
