/*
 * Answers the accountManager.genAuthUrl bridge call by passing the url parameter to
 * authPresenter.getSignedUrl on the io scheduler and returning the signed URL as a JSON string. A
 * missing or blank url, or params that fail to parse, give JsInvalidParamsException; a null or
 * throwing signer gives JsErrorException, and both carry the shared emptyStringJson payload.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.AuthPresenter
import com.zennolix.platform.JsErrorException
import com.zennolix.platform.JsInvalidParamsException
import app.webview.StringProperty
import app.webview.JsonText
import app.webview.JsonValue

class AuthUrlHandler(private val authPresenter: AuthPresenter) : BaseHandler<AuthUrlHandler.AuthUrlParams>(
        method = "accountManager.genAuthUrl", getParams = { AuthUrlHandler.AuthUrlParams() }
) {
    private val emptyStringJson = JsonText.fromString("")

    override fun createResult(method: String, params: AuthUrlParams?): io.reactivex.Maybe<JsonValue> {
        // A url that is only whitespace, such as "  ", is rejected here, before any work is
        // scheduled.
        return params?.url?.value?.takeIf { it.isNotBlank() }?.let { url ->
            io.reactivex.Maybe.fromCallable {
                try {
                    // A null result is turned into an exception so the catch below maps it to the
                    // same JsErrorException as a real failure.
                    authPresenter.getSignedUrl(url)?.let { JsonText.fromString(it) } ?: throw NullPointerException()
                } catch (e: Exception) {
                    throw JsErrorException(emptyStringJson)
                }
            }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        } ?: io.reactivex.Maybe.error(JsInvalidParamsException(emptyStringJson))
    }

    override fun onParseParamsError(method: String, e: Throwable): Exception = JsInvalidParamsException(emptyStringJson)

    class AuthUrlParams : BaseHandler.HandlerParams {
        val url: StringProperty =
                StringProperty("url")
        override val properties = listOf(url)
    }
}
