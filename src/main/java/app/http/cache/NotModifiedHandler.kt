package app.http.cache

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

/** Answers a 304 to a conditional request with the stored response, refreshed by the new headers. */
object NotModifiedHandler {

    /**
     * The stored body with the headers of both combined; the stored entry is rewritten with them.
     * The body of [networkResponse] is closed.
     */
    fun merge(cache: DiskCache, cachedResponse: Response, networkRequest: Request, networkResponse: Response): Response {
        val response = cachedResponse.newBuilder()
            .request(networkRequest)
            .headers(combine(cachedResponse.headers, networkResponse.headers))
            .sentRequestAtMillis(networkResponse.sentRequestAtMillis)
            .receivedResponseAtMillis(networkResponse.receivedResponseAtMillis)
            .cacheResponse(cachedResponse.newBuilder().body(null).build())
            .networkResponse(networkResponse.newBuilder().body(null).build())
            .build()
        networkResponse.body?.closeQuietly()
        cache.update(cachedResponse, response)
        return response
    }

    /**
     * Stored headers stay unless the 304 gives a new value; its Content-* headers are ignored,
     * since they describe no body, and stale-response warnings (1xx) are dropped.
     */
    private fun combine(cachedHeaders: Headers, networkHeaders: Headers): Headers {
        val result = Headers.Builder()
        for (i in 0 until cachedHeaders.size) {
            val name = cachedHeaders.name(i)
            val value = cachedHeaders.value(i)
            if (name.equals("Warning", ignoreCase = true) && value.startsWith("1")) continue
            if (isContentSpecific(name) || !isEndToEnd(name) || networkHeaders[name] == null) {
                result.addUnsafeNonAscii(name, value)
            }
        }
        for (i in 0 until networkHeaders.size) {
            val name = networkHeaders.name(i)
            if (!isContentSpecific(name) && isEndToEnd(name)) {
                result.addUnsafeNonAscii(name, networkHeaders.value(i))
            }
        }
        return result.build()
    }

    private fun isContentSpecific(name: String): Boolean =
        name.equals("Content-Length", ignoreCase = true) ||
            name.equals("Content-Encoding", ignoreCase = true) ||
            name.equals("Content-Type", ignoreCase = true)

    private fun isEndToEnd(name: String): Boolean =
        !name.equals("Connection", ignoreCase = true) &&
            !name.equals("Keep-Alive", ignoreCase = true) &&
            !name.equals("Proxy-Authenticate", ignoreCase = true) &&
            !name.equals("Proxy-Authorization", ignoreCase = true) &&
            !name.equals("TE", ignoreCase = true) &&
            !name.equals("Trailers", ignoreCase = true) &&
            !name.equals("Transfer-Encoding", ignoreCase = true) &&
            !name.equals("Upgrade", ignoreCase = true)
}
