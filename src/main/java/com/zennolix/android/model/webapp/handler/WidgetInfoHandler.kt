/*
 * Answers the "ui.getWidgetInfo" call for the widget type named by the "slug" parameter.
 * createResult checks the slug against WidgetReporter.WidgetType, then asks the reporter whether
 * such widgets exist and whether pinning is supported. fetchWidgetInfo writes both flags into a
 * JSON object nested under "result". Failures come back as an error Maybe carrying a
 * JsHandlerError rather than being thrown.
 */
package com.zennolix.android.model.webapp.handler

import com.squareup.moshi.JsonWriter
import io.reactivex.Single
import okio.Buffer
import app.webview.StringProperty
import app.util.describeThrowable
import app.util.parseEnum
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText
import app.widget2.WidgetReporter

class WidgetInfoHandler(private val widgetManager: WidgetReporter) : BaseHandler<WidgetInfoHandler.WidgetInfoParams>(
    "ui.getWidgetInfo",
    { WidgetInfoHandler.WidgetInfoParams() }
) {

    class WidgetInfoParams : BaseHandler.HandlerParams {
        val slugParameter = StringProperty("slug")

        override val properties: List<StringProperty> = listOf(slugParameter)
    }

    // For (true, false) this yields
    // {"result":{"isWidgetInstalled":true,"isRequestDialogSupported":false}}; the finally block
    // closes the buffer even if writing fails.
    private fun fetchWidgetInfo(isWidgetInstalled: Boolean, isRequestDialogSupported: Boolean): JsonText {
        val buffer = Buffer()
        val data = try {
            JsonWriter.of(buffer).use { w ->
                w.beginObject()
                w.name("result")
                w.beginObject()
                w.name("isWidgetInstalled")
                w.value(isWidgetInstalled)
                w.name("isRequestDialogSupported")
                w.value(isRequestDialogSupported)
                w.endObject()
                w.endObject()
            }
            buffer.readUtf8()
        } finally {
            buffer.close()
        }
        return JsonText(data)
    }

    override fun createResult(method: String, params: WidgetInfoParams?): io.reactivex.Maybe<out JsonRepresentable> {
        try {
            val slug = params?.slugParameter?.value ?: throw JsHandlerError.missingParam("slug")
            // A null from parseEnum becomes a DataError that names the slug.
            val widgetType = parseEnum(slug, WidgetReporter.WidgetType.values())
                    ?: throw JsHandlerError("DataError", "Invalid slug: $slug")
            // Both flags are read at once on the calling thread; only serialization waits for
            // subscription.
            val isWidgetInstalled = widgetManager.hasWidgets(widgetType)
            val isRequestDialogSupported = widgetManager.isPinSupported
            return Single.fromCallable { fetchWidgetInfo(isWidgetInstalled, isRequestDialogSupported) }.toMaybe()
        } catch (ex: JsHandlerError) {
            return Single.error<JsonRepresentable>(ex).toMaybe()
        } catch (ex: Throwable) {
            // Any other failure becomes an UnknownError, with the original kept as its cause.
            val message = ex.describeThrowable()
            return Single.error<JsonRepresentable>(JsHandlerError("UnknownError", message).initCause(ex)).toMaybe()
        }
    }
}
