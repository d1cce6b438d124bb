package app.webview

import io.reactivex.Maybe

/**
 * A capability a [JsBridge] can invoke.
 * Implementations advertise the bridge method names they respond to and
 * handle each incoming method + params pair.
 */
interface JsHandler {
    /**
     * The session maps each of these names to this handler; a later handler claiming the name
     * replaces it.
     */
    val methods: Collection<String>
    fun handle(method: String, params: JsonValue?): Maybe<out JsonValue>
}
