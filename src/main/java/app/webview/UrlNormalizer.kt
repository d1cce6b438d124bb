package app.webview

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Null when toHttpUrlOrNull yields null for the input, so bad input never throws here.
 */
fun normalizeBaseUrl(baseUrl: String): String? {
    return baseUrl.toHttpUrlOrNull()
        ?.newBuilder()
        ?.fragment(null)
        ?.query(null)
        ?.build()
        ?.toString()
}
