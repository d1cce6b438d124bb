/*
 * Typed events that either add one query parameter to a URI being built or run a PaymentBridge
 * call with their data. The bus reads isReusable and keepOnLoad to decide which events survive a
 * snapshot. OpenUrlEvent instead merges its own path and query into the builder.
 */
package app.tracking2

import android.net.Uri
import webview.bridge.PaymentBridge
import app.payment.ConfigData2

sealed class SuperappEvent<T>(
    val data: T,
    val isReusable: Boolean,
    private val jsExecutor: (PaymentBridge, T) -> Unit,
    val keepOnLoad: Boolean = false,
) {
    open fun applyTo(builder: Uri.Builder) {
        createQueryParam()?.let { builder.appendQueryParameter(it.first, it.second) }
    }

    open fun execute(api: PaymentBridge) {
        jsExecutor(api, data)
    }

    protected open fun createQueryParam(): Pair<String, String>? = null

    class OpenUrlEvent(relativePath: String) : SuperappEvent<String>(
        data = relativePath,
        isReusable = false,
        jsExecutor = { api: PaymentBridge, url -> api.openUrl(url) },
    ) {
        override fun applyTo(builder: Uri.Builder) {
            with(Uri.parse(data)) {
                val path = encodedPath
                if (!path.isNullOrEmpty()) {
                    val builderPath = builder.build().encodedPath
                    // Example: builder path /app with event path orders appends to give
                    // /app/orders; event path /app/orders already starts with /app, so it replaces
                    // the path instead.
                    if (builderPath != null && !path.matchesPath(builderPath)) {
                        builder.appendEncodedPath(path)
                    } else {
                        builder.encodedPath(path)
                    }
                }
                // Copies every query name with its first value only, so repeated keys collapse to
                // one.
                queryParameterNames.forEach { builder.appendQueryParameter(it, getQueryParameter(it)) }
            }
        }

        /**
         * Проверяет, что thisPath имеет в начале path
         */
        private fun String.matchesPath(path: String): Boolean {
            val thisPath = if (startsWith("/")) this else "/$this"
            val matchingPath = if (path.startsWith("/")) path else "/$path"
            return thisPath.startsWith(matchingPath)
        }
    }

    class TrackingDataEvent(data: ConfigData2) : SuperappEvent<ConfigData2>(
        data = data,
        isReusable = false,
        jsExecutor = { api: PaymentBridge, data ->
            api.openTracking(data)
        },
    ) {
        // Serializes the whole config with the shared pretty-printing Gson into a single parameter
        // value.
        override fun createQueryParam(): Pair<String, String> =
            "superappTrackingData" to GsonProvider.gson.toJson(data)
    }

    class SuperappOpenEvent(data: Boolean) : SuperappEvent<Boolean>(
        data = data,
        isReusable = true,
        jsExecutor = { api: PaymentBridge, isOpen ->
            api.notifyVisibility(isOpen)
        },
    ) {
        // Carries the flag as the literal text true or false.
        override fun createQueryParam(): Pair<String, String> =
            "superappIsOpen" to data.toString()
    }
}
