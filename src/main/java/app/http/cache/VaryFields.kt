/*
 * Request-tag hook; a null result defers to the strategy's vary fields.
 */
package app.http.cache

import okhttp3.Request
import okhttp3.Response

interface VaryFields {
    fun varyFields(
        strategy: CacheStrategy2,
        response: Response,
        request: Request
    ): Set<String>?
}
