package app.webview

import okhttp3.HttpUrl

/**
 * Null when HttpUrl.s yields null for the input, so bad input never throws here.
 */
fun normalizeBaseUrl(baseUrl: String): String? {
    val httpUrl = HttpUrl.s(baseUrl)
    return httpUrl
        ?.newBuilder()
        ?.k(null)
        ?.v(null)
        ?.build()
        ?.toString()
}
