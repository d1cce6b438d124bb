/*
 * Serializes a request object holding id, method and optional params. The JSON is built lazily on
 * first access and then cached.
 */
package app.jsbridge

import app.webview.JsonValue
import com.squareup.moshi.JsonWriter
import okio.Buffer

internal class RpcRequest(
    private val id: String,
    private val method: String,
    private val params: JsonValue?
): RpcMessageFactory.RpcResponse {
    override val json: String by lazy {
        val paramsJson = params?.toJsonString()
        Buffer().use {
            JsonWriter.of(it).use {
                it.beginObject()
                it.name("id")
                it.value(id)
                it.name("method")
                it.value(method)
                if (paramsJson != null && paramsJson !== "null") {
                    it.name("params")
                    // The params are written through a Buffer, so they are embedded as raw JSON
                    // rather than as a quoted string.
                    Buffer().also { b -> b.writeUtf8(paramsJson) }.use { b -> it.value(b) }
                }
                it.endObject()
            }
            it.readUtf8()
        }
    }
}
