/*
 * Exposes response headers and the origin recorded for caching.
 */
package app.webview

import app.http.cache.ResponseOrigin

interface ResponseInfo {
    val headers: Map<String, String>
    val cachePolicy: ResponseOrigin
}
