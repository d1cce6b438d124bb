/*
 * Builds JavaScript calls of the form object.method(args), with each argument serialized to JSON
 * by Gson, and hands the resulting text to executeJs.
 */
package webview.bridge

import app.functions.Function1
import app.tracking2.GsonProvider

open class JsBridge(private val executeJs: Function1<String, Unit>, private val jsApiObjectName: String) {
    protected fun callJs(methodName: String, vararg params: Any) {
        val jsString =
            "$jsApiObjectName.$methodName(" + params.joinToString(transform = { GsonProvider.gson.toJson(it) }) + ")"
        executeJs(jsString)
    }

    fun respond(token: String, result: Any) {
        callJs("response", token, result)
    }
}
