/*
 * Holds the developer configuration carried by a deep link and parsed through Moshi. Every
 * top-level field has a default, so absent keys fall back to empty text, empty collections, false,
 * or null. The one exception is debugMode, which defaults to true. isConfigValid combines the web
 * app, analytics key and auth checks into a single verdict.
 */
package com.zennolix.android.model.devconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConfigureDeepLink(
    val expId: String = "",
    val returnUri: String = "",
    val debugMode: Boolean = true,
    val devDataSync: Boolean = false,
    val webapps: List<WebAppParam> = emptyList(),
    val analytics: Map<String, String> = emptyMap(),
    val ids: Map<String, String> = emptyMap(),
    val environment: String = "",
    val simpleLaunch: Boolean = false,
    val auth: AuthParam? = null,
    val location: LocationParam? = null,
    val analyticsDebug: Boolean = false,
    val eventsFilter: String = "",
    val attrsFilter: Map<String, Any> = emptyMap(),
    val schemataRevision: String = "",
    val schemataHide: String = "",
    val endpoints: String = ""
) {

    @JsonClass(generateAdapter = true)
    class LocationParam(val lat: Double, val lng: Double)

    @JsonClass(generateAdapter = true)
    class WebAppParam(
        val name: String = "",
        val label: String = "",
        val buildId: String = ""
    ) {
        /**
         * A web app needs a name plus at least a label or a build id, so a name alone fails.
         */
        fun isValid(): Boolean = name.isNotBlank() && (label.isNotBlank() || buildId.isNotBlank())
    }

    @JsonClass(generateAdapter = true)
    class AuthParam(
        val zennolixDuid: String = "",
        val zennolixUid: String = "",
        val jwt: String = ""
    ) {
        enum class AuthStatus {
            Login, Logout
        }

        /**
         * Computed once at construction. It is Login only when all three credentials are
         * non-empty, and Logout otherwise.
         */
        val status: AuthStatus = if (isFilled()) AuthStatus.Login else AuthStatus.Logout
        /**
         * Uses isEmpty, not isBlank, so a whitespace-only credential counts as set.
         */
        private fun isAllBlank(): Boolean = zennolixDuid.isEmpty() && zennolixUid.isEmpty() && jwt.isEmpty()

        fun isFilled(): Boolean = zennolixDuid.isNotEmpty() && zennolixUid.isNotEmpty() && jwt.isNotEmpty()
        /**
         * Rejects partial credentials: none set or all set passes, while only jwt set fails.
         */
        fun isConsistent(): Boolean = isAllBlank() || isFilled()
    }

    /**
     * A null auth counts as valid, and empty webapps or analytics pass because all is true on an
     * empty collection. Other fields are not checked.
     */
    fun isConfigValid(): Boolean {
        return webapps.all { it.isValid() } &&
                analytics.keys.all { it.isNotBlank() } &&
                (auth?.isConsistent() ?: true)
    }
}
