/*
 * Turns an incoming link into one of five link kinds that the router switches over, each keeping
 * the original Uri. parse picks the kind from the path, while forFeedback wraps any link as
 * Feedback without looking at its path. Whatever the kind, construction also copies the utm query
 * values into utmProperties.
 */
package app.deeplink

import android.net.Uri
import com.zennolix.android.dto.UtmProperties

sealed class AppLink(val uri: Uri) {

    val utmProperties: UtmProperties

    class Cashbacks(uri: Uri, val param: String?) : AppLink(uri) {
        override fun toString() = "Cashbacks(url=$uri param=$param)"
    }

    class Feedback(uri: Uri) : AppLink(uri) {
        /**
         * First path segment, fixed at construction; null when the path has no segments.
         */
        val formName: String? = uri.pathSegments.getOrNull(0)

        /**
         * Rebuilt on every read; names whose value is null are dropped, and a repeated name keeps
         * the single value getQueryParameter returns.
         */
        val queryParams: Map<String, String>
            get() = uri.queryParameterNames.mapNotNull { name ->
                uri.getQueryParameter(name)?.let { name to it }
            }.toMap()

        override fun toString() = "Feedback(url=$uri formName=$formName)"
    }

    class Main(uri: Uri) : AppLink(uri) {
        override fun toString() = "Main(url=$uri)"
    }

    class Unknown(uri: Uri) : AppLink(uri) {
        override fun toString() = "Unknown(url=$uri)"
    }

    class CartSharing(uri: Uri) : AppLink(uri) {
        override fun toString() = "CartSharing(url=$uri)"
    }

    init {
        // A missing utm parameter becomes an empty string, so no field is null.
        utmProperties = UtmProperties(
                campaign = uri.getQueryParameter("utm_campaign") ?: "",
                content = uri.getQueryParameter("utm_content") ?: "",
                medium = uri.getQueryParameter("utm_medium") ?: "",
                source = uri.getQueryParameter("utm_source") ?: "",
                term = uri.getQueryParameter("utm_term") ?: ""
        )
    }

    companion object {

        fun parse(uri: Uri): AppLink = with(uri) {
            // Order matters: /cashbacks/42 and /ru/cashbacks/42 both give Cashbacks with param
            // "42", and /s/cashbacks hits the second rule before the CartSharing one, giving a
            // null param.
            return when {
                pathSegments.getOrNull(0) == "cashbacks" -> Cashbacks(uri, pathSegments.getOrNull(1))
                pathSegments.getOrNull(1) == "cashbacks" -> Cashbacks(uri, pathSegments.getOrNull(2))
                pathSegments.getOrNull(0) == "s" -> CartSharing(uri)
                path.isNullOrEmpty() || path == "/" -> Main(uri)
                else -> Unknown(uri)
            }
        }

        fun forFeedback(uri: Uri): AppLink = Feedback(uri)
    }
}
