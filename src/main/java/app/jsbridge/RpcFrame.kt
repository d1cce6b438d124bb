/*
 * Parses one text frame by running a field schema over it, reading id, method, params, result and
 * a nested error object. The captured values are then copied into read-only properties. Each
 * thread reuses one schema through a ThreadLocal. The values must be copied right after parsing,
 * before that thread parses another frame. Any parse failure is logged and rethrown as
 * ConnectionError.parseError.
 */
package app.jsbridge

import app.util.CrashLogger as ErrorReporter
import app.webview.formatThrowable
import com.zennolix.platform.ktor.ConnectionError
import app.webview.StringProperty
import app.webview.FieldCapture
import app.webview.JsProperty
import app.webview.LongProperty
import app.webview.ObjectFieldSpec

internal class RpcFrame @Throws(ConnectionError::class) constructor(frame: String) {
    private class FrameSchema {
        val idKey = StringProperty("id")
        val methodKey = StringProperty("method")
        val paramsKey = FieldCapture("params")
        val resultKey = FieldCapture("result")
        val codeKey = LongProperty("code")
        val messageKey = StringProperty("message")
        val dataKey = FieldCapture("data")
        /**
         * The error object nests code, message and data, so those three are read only from inside
         * "error".
         */
        val errorKey = ObjectFieldSpec("error", codeKey, messageKey, dataKey)
        val schemaFields = listOf(idKey, methodKey, paramsKey, resultKey, errorKey)

        fun parse(frame: String) {
            JsProperty.parse(frame, schemaFields)
        }
    }
    companion object {
        @Deprecated("")
        private val schemas = object : ThreadLocal<FrameSchema>() {
            override fun initialValue(): FrameSchema {
                return FrameSchema()
            }
        }
    }
    val id: String?
    val method: String?
    val params: String?
    val result: String?
    val hasError: Boolean
    val code: Long?
    val message: String?
    val data: String?
    init {
        // Falls back to a fresh schema if the ThreadLocal ever yields null.
        val schema = schemas.get() ?: FrameSchema()
        try {
            schema.parse(frame)
        } catch (e: Throwable) {
            ErrorReporter.e { "parse error: ${e.formatThrowable()}" }
            throw ConnectionError.parseError
        }

        // Save the key captures to shorter named properties
        id = schema.idKey.value
        method = schema.methodKey.value
        params = schema.paramsKey.value
        result = schema.resultKey.value
        // True whenever an "error" key was present, whatever it contained.
        hasError = schema.errorKey.isPresent
        code = schema.codeKey.value
        message = schema.messageKey.value
        data = schema.dataKey.value
    }
}
