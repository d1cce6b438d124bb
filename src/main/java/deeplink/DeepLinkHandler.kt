/*
 * Base for deep link handlers, each keyed by the host it serves, with helpers that read intent
 * extras and report errors. Subclasses implement handle, while the helpers decode Base64 extras,
 * split name=value pairs and queue a small error dialog on the shared dialogs host.
 */
package deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import app.di.AppComponent3
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.applyBodyText
import app.inapp2.applyTitleText

abstract class DeepLinkHandler(module: AppComponent3, val intentDataHost: String) {
    private val dialogs = module.dialogsHost

    protected fun Intent.getBase64Extra(key: String): String? =
        extras?.getString(key)?.let { String(Base64.decode(it, Base64.URL_SAFE), Charsets.UTF_8) }

    protected fun parseKeyValue(value: String): Pair<String, String> =
        value.trim().split('=').also { require(it.size == 2 && it.none(String::isBlank)) { "Invalid data provided: $value" } }
            .let { it[0] to it[1] }

    /**
     * Returns null when the extra is absent, but throws when it is present and is malformed or
     * names a parameter other than paramName.
     */
    protected fun Intent.getRequiredParam(key: String, paramName: String): String? =
        extras?.getString(key)?.let {
            val (name, value) = parseKeyValue(it)
            require(name == paramName) { "Invalid data provided: $it\nRequired parameter '$paramName' is missing" }

            value
        }

    protected fun showError(message: String) {
        val dialogState = InAppDsl.create(DesignTemplate.SMALL) {
            applyTitleText("Error")
            applyBodyText(message)
            primaryButton { setText("Okay") }
        }

        // The tag joins the concrete handler's class name with the spec's hash code.
        dialogs.showOrQueue(ErrorDialog("${this::class.java.name}-${dialogState.hashCode()}", dialogState))
    }

    abstract fun handle(intent: Intent, activity: Activity, returnListener: (Uri) -> Boolean)
}
