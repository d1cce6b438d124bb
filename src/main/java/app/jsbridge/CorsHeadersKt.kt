package app.jsbridge

import app.webview.ErrorReporter
import app.webview.formatThrowable
import okhttp3.MediaType
import ri.c_2
import ri.n_2

internal val forwardedHeaderNames = arrayOf(
    "Access-Control-Allow-Origin",
    "Access-Control-Allow-Methods",
    "Access-Control-Allow-Headers",
    "Access-Control-Max-Age",
    "Access-Control-Allow-Credentials",
    "Transfer-Encoding",
    "Content-Length",
    "Content-Type",
    "Connection",
    "Upgrade",
    "Server",
    "Date",
)

/**
 * A null receiver, or a parse failure, which is logged, yields the default.
 */
internal fun MediaType?.parseOrDefault(default: c_2 = c_2.a_2.a.b()): c_2 =
    (this
        ?.let {
            try {
                c_2.f.b(it.toString())
            } catch (e: Exception) {
                ErrorReporter.e { e.formatThrowable() }
                null
            }
        }
    ?: default)

private val safelistedHeaders = arrayOf(
    "Access-Control-Allow-Credentials",
    "Access-Control-Allow-Origin",
    "Access-Control-Expose-Headers",
    "Content-Language",
    "Content-Length",
    "Content-Type",
    "Cache-Control",
    "Last-Modified",
    "Expires",
    "Pragma",
)

internal fun n_2.addExposeHeaders(): n_2 {
    val buf = StringBuilder()
    // Every header outside safelistedHeaders is exposed, comma-space joined, e.g. "X-A, X-B"; the
    // header is skipped when none qualify.
    g().forEach { (name, _) ->
        if (name !in safelistedHeaders) {
            if (buf.isNotEmpty()) {
                buf.append(',')
                buf.append(' ')
            }
            buf.append(name)
        }
    }
    if (buf.isNotEmpty()) {
        j("Access-Control-Expose-Headers", buf.toString())
    }
    return this
}

internal fun n_2.addAllowOrigin(allowOrigin: String): n_2 {
    j("Access-Control-Allow-Origin", allowOrigin)
    // Credentials are always allowed alongside the given origin.
    j("Access-Control-Allow-Credentials", true.toString())
    return this
}

internal fun n_2.addCorsHeaders(
    allowOrigin: String,
    allowHeaders: String
): n_2 {
    addAllowOrigin(allowOrigin)
    j("Access-Control-Allow-Methods", "GET, POST, HEAD, OPTIONS")
    j("Access-Control-Allow-Headers", allowHeaders)
    j("Access-Control-Max-Age", "86400") // 24 hours
    return this
}
