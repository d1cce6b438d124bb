/*
 * Any value that can render itself as JSON text.
 */
package app.webview

interface JsonValue {
    fun toJsonString(): String
}
