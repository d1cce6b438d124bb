package app.http.cache

import okhttp3.Request

/** Reads the caching directives that a request carries. */
object CacheControlReader {
    fun read(request: Request): CacheControl = CacheControl.parse(request.headers)
}
