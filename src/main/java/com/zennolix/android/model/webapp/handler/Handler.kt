package com.zennolix.android.model.webapp.handler

import app.webview.JsonValue

/**
 * Wraps a plain function as a registry entry; anything it throws becomes a failed result.
 */
object Handler {
    /** The function's value is the answer. */
    fun <Params> simple(body: (Params?) -> JsonValue): (Params?) -> io.reactivex.Maybe<out JsonValue> = { params ->
        try {
            io.reactivex.Maybe.just(body(params))
        } catch (e: Throwable) {
            io.reactivex.Maybe.error(e)
        }
    }

    /** The function runs for its effect; the call answers with no value. */
    fun <Params> syncSimple(body: (Params?) -> Any?): (Params?) -> io.reactivex.Maybe<out JsonValue> = { params ->
        try {
            body(params)
            io.reactivex.Maybe.empty()
        } catch (e: Throwable) {
            io.reactivex.Maybe.error(e)
        }
    }
}
