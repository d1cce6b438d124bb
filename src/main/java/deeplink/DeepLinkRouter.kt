/*
 * Picks a deep link handler by the host of the intent's data URI and passes the intent to it.
 * Handlers are indexed once by intentDataHost, and only URIs whose scheme is "dev" are matched.
 * handle first unpacks a nested launchArgs bundle into a copy of the intent and then dispatches,
 * while canHandle runs the same lookup on the intent as given.
 */
package deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.di.AppComponent3
import app.util.describeIntent
import app.util.logd

class DeepLinkRouter private constructor(vararg handlerList: DeepLinkHandler) {
    /**
     * associateBy keeps the last handler when two of them share a host.
     */
    private val handlers: Map<String, DeepLinkHandler> = handlerList.associateBy { it.intentDataHost }

    private fun findHandler(intent: Intent): DeepLinkHandler? =
        if (intent.data?.scheme == "dev") {
            intent.data?.host?.let(handlers::get)
        } else {
            null
        }

    fun handle(intent: Intent, activity: Activity, handleDeepLink: (Uri) -> Boolean) {

        // When we don't have `launchArgs` in `intent` `actualIntent` and `intent` will be the same
        val actualIntent = intent.extras?.getBundle("launchArgs")?.let { bundle ->
            val launchIntent = Intent(intent).apply {
                removeExtra("launchArgs")
                // Each key of the bundle becomes a top-level extra read with getString, so
                // handlers see the launch arguments as ordinary extras.
                bundle.keySet().forEach { key -> putExtra(key, bundle.getString(key)) }
            }
            logd { "actual intent ${launchIntent.describeIntent()}" }

            launchIntent
        } ?: intent
        val handler = findHandler(actualIntent)
            ?: throw IllegalArgumentException("no handler for intent ${actualIntent.data ?: "<empty>"}")
        handler.handle(actualIntent, activity, handleDeepLink)
    }

    fun canHandle(intent: Intent): Boolean = findHandler(intent) != null

    companion object {
        /**
         * The constructor is private, so this is the only way to build a router; it registers
         * exactly these two handlers, each given the same module.
         */
        fun create(module: AppComponent3): DeepLinkRouter =
            DeepLinkRouter(
                    CalibratorDeepLink(module), DivDeepLink(module)
            )
    }
}
