package com.zennolix.android.model.webapp.handler

import androidx.annotation.MainThread
import app.image.copyToClipboard
import io.reactivex.Maybe
import io.reactivex.subjects.SingleSubject
import app.webview.StringProperty
import app.util.describeThrowable
import app.webapp.PageHolder
import app.webapp.WebAppScreen
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText

/**
 * Implements "clipboard.writeText" and reports failures to the page as named errors such as
 * "DataError", "NotAllowedError" or "UnknownError".
 */
class ClipboardWriteTextHandler constructor(
    private val uiDelegate: PageHolder
) : BaseHandler<ClipboardWriteTextHandler.ClipboardParams>(
    "clipboard.writeText",
    { ClipboardWriteTextHandler.ClipboardParams() }
) {

    class ClipboardParams : BaseHandler.HandlerParams {
        val textParameter = StringProperty("text")

        override val properties: List<StringProperty> = listOf(textParameter)
    }

    // Failures are reported through the callback rather than thrown, because this runs inside
    // runOnUi, where createResult cannot catch them.
    @MainThread
    private fun writeText(ui: WebAppScreen, text: String, callback: SingleSubject<JsonRepresentable>) {
        try {
            val ctx = ui.rootView.context
            ctx.copyToClipboard(text)
            callback.onSuccess(JsonText("{}"))
        } catch (ex: Throwable) {
            // A SecurityException maps to "NotAllowedError" and anything else to "UnknownError";
            // the original exception stays attached as the cause.
            val name = if (ex is SecurityException) "NotAllowedError" else "UnknownError"
            val message = ex.describeThrowable()
            callback.onError(JsHandlerError(name, message).initCause(ex))
        }
    }

    override fun createResult(method: String, params: ClipboardParams?): Maybe<out JsonRepresentable> {
        return try {
            val text = params?.textParameter?.value
                ?: throw JsHandlerError("DataError", "Required parameter 'text' is missing")
            val result = SingleSubject.create<JsonRepresentable>()
            // The clipboard is written on the UI side; the subject carries the outcome back
            uiDelegate.runOnUi {
                writeText(this, text, result)
            }
            // This completes only when writeText runs and calls the subject.
            result.toMaybe()
        } catch (ex: JsHandlerError) {
            Maybe.error(ex)
        } catch (ex: Throwable) {
            val message = ex.describeThrowable()
            Maybe.error(JsHandlerError("UnknownError", message).initCause(ex))
        }
    }
}
