/*
 * Base for no-parameter bridge methods with no result: invoke runs for its side effect, success
 * completes empty, any exception becomes Maybe.error, and the handler's first method is silent.
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Maybe
import com.zennolix.android.model.webapp.WebAppBridge
import app.webview.JsonValue as JsonData

abstract class VoidMethodHandler(method: String): BaseHandler<BaseHandler.EmptyParams>(method, { BaseHandler.EmptyParams }), WebAppBridge.MethodFilter {

    abstract fun invoke()

    override fun createResult(method: String, params: BaseHandler.EmptyParams?): Maybe<JsonData> =
        try {
            invoke()
            Maybe.empty()
        } catch (e: Throwable) {
            Maybe.error(e)
        }

    // Only the first registered method name is silent; any other name returns false.
    override fun isSilent(method: String) = method == methods.first()
}
