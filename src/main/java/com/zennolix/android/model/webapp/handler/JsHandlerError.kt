/*
 * Exception for JS handler failures that carries a name and a message and exposes them as the JSON
 * payload errorData. The payload is built on the first read of errorData and then reused. The
 * companion builds two preset kinds of error.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.platform.JsErrorException
import com.squareup.moshi.JsonWriter
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText
import okio.Buffer

open class JsHandlerError(
    val errorName: String,
    val errorMessage: String
) : JsErrorException(null as JsonRepresentable?) {
    /**
     * For example, missingParam("slug") gives "DataError: Required parameter 'slug' is missing".
     */
    override val message: String
        get() = "$errorName: $errorMessage"

    // Serialized as {"error":{"name":...,"message":...}}
    private val lazyErrorData = lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Under PUBLICATION mode, concurrent first reads may each build this JSON, but only one
        // result is kept.
        val buffer = Buffer()
        val json = try {
            JsonWriter.of(buffer).use { writer ->
                writer.beginObject()
                writer.name("error")
                writer.beginObject()
                writer.name("name")
                writer.value(errorName)
                writer.name("message")
                writer.value(errorMessage)
                writer.endObject()
                writer.endObject()
            }
            buffer.readUtf8()
        } finally {
            // The buffer is cleared even if writing throws.
            buffer.clear()
        }
        JsonText(json)
    }

    override val errorData: JsonRepresentable get() = lazyErrorData.value

    companion object {
        fun missingParam(paramName: String): JsHandlerError {
            return JsHandlerError("DataError", "Required parameter '$paramName' is missing")
        }

        /**
         * The return type is Throwable because initCause returns Throwable, and errorCause may be
         * null.
         */
        fun unknownError(errorMessage: String, errorCause: Throwable?): Throwable {
            return JsHandlerError("UnknownError", errorMessage).initCause(errorCause)
        }
    }
}
