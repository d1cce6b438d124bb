package app.http.cache

import okhttp3.Response

/**
 * Where a response came from: the network, or the disk cache without a network response.
 */
enum class ResponseOrigin {
    Network,
    Cache;

    companion object {
        fun from(response: Response): ResponseOrigin =
            if (response.cacheResponse != null && response.networkResponse == null) Cache else Network
    }
}
