/*
 * Builds CORS headers on a Ktor HeadersBuilder and converts OkHttp media types to Ktor content
 * types. Each builder extension appends to the receiver and returns it, so calls can be chained.
 * addCorsHeaders reuses addAllowOrigin. addExposeHeaders reads whatever entries already exist, so
 * it should run after the other headers are appended.
 */
package app.jsbridge

import app.util.CrashLogger as ErrorReporter
import app.webview.formatThrowable
import okhttp3.MediaType
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder

/**
 * Header names grouped here for callers in this package that copy headers through.
 */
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
 * A null receiver or an unparseable value falls back to the default, which is
 * application/octet-stream unless another is given. Parse failures are logged and never thrown.
 */
internal fun MediaType?.parseOrDefault(default: ContentType = ContentType.Application.OctetStream): ContentType =
    (this
        ?.let {
            try {
                ContentType.parse(it.toString())
            } catch (e: Exception) {
                ErrorReporter.e { e.formatThrowable() }
                null
            }
        }
    ?: default)

/**
 * Headers left out of Access-Control-Expose-Headers. Matching against these names is exact and
 * case-sensitive.
 */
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

/**
 * Joins every current header name not in the safelist with ", ". For example, Content-Type plus
 * X-Id gives "X-Id". The header is appended only when at least one name qualifies.
 */
internal fun HeadersBuilder.addExposeHeaders(): HeadersBuilder {
    val buf = StringBuilder()
    entries().forEach { (name, _) ->
        if (name !in safelistedHeaders) {
            if (buf.isNotEmpty()) {
                buf.append(',')
                buf.append(' ')
            }
            buf.append(name)
        }
    }
    if (buf.isNotEmpty()) {
        append("Access-Control-Expose-Headers", buf.toString())
    }
    return this
}

internal fun HeadersBuilder.addAllowOrigin(allowOrigin: String): HeadersBuilder {
    append("Access-Control-Allow-Origin", allowOrigin)
    append("Access-Control-Allow-Credentials", true.toString())
    return this
}

/**
 * Adds the origin and credentials headers, then a fixed method list and the caller's allowed
 * headers.
 */
internal fun HeadersBuilder.addCorsHeaders(
    allowOrigin: String,
    allowHeaders: String
): HeadersBuilder {
    addAllowOrigin(allowOrigin)
    append("Access-Control-Allow-Methods", "GET, POST, HEAD, OPTIONS")
    append("Access-Control-Allow-Headers", allowHeaders)
    append("Access-Control-Max-Age", "86400") // 24 hours
    return this
}
