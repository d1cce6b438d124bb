package app.http.cache

import okhttp3.Request
import okhttp3.Response

/**
 * Refreshes a stored entry in the background after its stale copy was served. It owns
 * [cachedResponse] and must close its body.
 */
fun interface RevalidationDelegate {
    fun revalidate(cachedResponse: Response, networkRequest: Request)
}
