/*
 * Builds a serialized reply in one of two forms. A success reply has an id and an optional result.
 * An error reply has an id and an error object with code, message and optional data. The JSON is
 * built in the constructor, and the error and its cause are kept for callers.
 */
package app.jsbridge

import app.webview.JsonValue
import com.zennolix.platform.JsErrorException
import com.zennolix.platform.ktor.HandlerError
import com.squareup.moshi.JsonWriter
import okio.Buffer
import java.io.IOException

class RpcResponse: RpcMessageFactory.RpcResponse {
    val id: String
    val error: HandlerError?
    val cause: Throwable?
    override val json: String

    @Throws(IOException::class)
    constructor(id: String, result: JsonValue?) {
        json = Buffer().use {
            JsonWriter.of(it).use {
                it.beginObject()
                it.name("id")
                it.value(id)
                // When result is null, the "result" key is left out entirely.
                if (result != null) {
                    it.name("result")
                    // The result is embedded as raw JSON through a Buffer, not as a string.
                    Buffer().also { b -> b.writeUtf8(result.toJsonString()) }.use { b -> it.value(b) }
                }
                it.endObject()
            }
            it.readUtf8()
        }
        cause = null
        error = null
        this.id = id
    }

    @Throws(IOException::class)
    constructor(id: String, error: HandlerError, errorCause: Throwable?) {
        json = Buffer().use {
            JsonWriter.of(it).use {
                it.beginObject()
                it.name("id")
                it.value(id)
                // Data is written only when the cause is a JsErrorException carrying errorData.
                it.name("error")
                it.beginObject()
                it.name("code")
                it.value(error.code)
                it.name("message")
                it.value(error.description)
                (errorCause as? JsErrorException)?.errorData?.let { data ->
                    it.name("data")
                    Buffer().also { b -> b.writeUtf8(data.toJsonString()) }.use { b -> it.value(b) }
                }
                it.endObject()
                it.endObject()
            }
            it.readUtf8()
        }
        cause = errorCause
        this.error = error
        this.id = id
    }
}
