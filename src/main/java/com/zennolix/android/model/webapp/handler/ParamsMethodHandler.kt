package com.zennolix.android.model.webapp.handler

import ak.j_2
import com.zennolix.platform.JsInvalidParamsException
import json.JsonData

abstract class ParamsMethodHandler<T: BaseHandler.HandlerParams>(method: String, getParams: () -> T): BaseHandler<T>(method, getParams) {
    /**
     * Any Throwable from invoke, including JsInvalidParamsException, is returned as a failed
     * result rather than thrown.
     */
    override fun createResult(method: String, params: T?): j_2<JsonData> = try {
        j_2.y(invoke(params))
    } catch (e: Throwable) {
        j_2.t(e)
    }

    @Throws(JsInvalidParamsException::class)
    abstract fun invoke(params: T?): JsonData
}
