package com.zennolix.android.model.webapp.handler

import ak.j_2
import json.JsonData

abstract class NoParamsMethodHandler(method: String) : BaseHandler<BaseHandler.EmptyParams>(method, { BaseHandler.EmptyParams }) {
    // EmptyParams are ignored. Any Throwable from invoke becomes a failed result instead of being
    // thrown.
    override fun createResult(method: String, params: BaseHandler.EmptyParams?): j_2<JsonData> =
        try {
            j_2.y(invoke())
        } catch (e: Throwable) {
            j_2.t(e)
        }

    abstract operator fun invoke(): JsonData
}
