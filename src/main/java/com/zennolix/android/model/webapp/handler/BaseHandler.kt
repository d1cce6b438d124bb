/*
 * Forms the shared entry point for bridge handlers: handle builds a fresh params object, validates
 * the incoming JSON against its properties and passes it to createResult, which subclasses
 * implement. Validation failures become a failed Maybe through onParseParamsError, which
 * subclasses may override to choose the exception.
 */
package com.zennolix.android.model.webapp.handler

import android.util.Log
import com.zennolix.platform.JsInvalidParamsException
import app.webview.JsProperty
import app.util.CrashLogger
import app.util.describeThrowable
import app.webview.JsHandler
import app.webview.JsonValue

abstract class BaseHandler<Params : BaseHandler.HandlerParams>(
    private val methodList: Collection<String>,
    private val getParams: () -> Params
) : JsHandler {

    constructor(method: String, getParams: () -> Params) : this(listOf(method), getParams)

    interface HandlerParams {
        val properties: List<JsProperty>
    }

    object EmptyParams : HandlerParams {
        override val properties = emptyList<JsProperty>()
    }

    override open val methods: Collection<String> get() = methodList

    override fun handle(method: String, params: JsonValue?): io.reactivex.Maybe<out JsonValue> {
        // A new params object per call keeps separate calls from sharing one instance.
        val handlerParams = getParams()
        // EmptyParams handlers and null or blank JSON skip validation and receive null params, so
        // every createResult must handle null.
        val json = if (handlerParams is EmptyParams) null else params?.toJsonString()?.takeIf { it.isNotBlank() }
        return if (json == null) {
            createResult(method, null)
        } else {
            try {
                JsProperty.validate(json, handlerParams.properties)
            } catch (e: Throwable) {
                val logger = CrashLogger
                if (logger.isLoggingEnabled()) {
                    val message = e.describeThrowable()
                    // Logged only when CrashLogger logging is on; the message joins the caller's
                    // class tag, the thread name and the throwable's description.
                    Log.e("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
                return io.reactivex.Maybe.error(onParseParamsError(method, e))
            }
            createResult(method, handlerParams)
        }
    }

    protected open fun onParseParamsError(method: String, e: Throwable): Exception {
        return JsInvalidParamsException(null as JsonValue?)
    }

    protected abstract fun createResult(method: String, params: Params?): io.reactivex.Maybe<out JsonValue>
}
