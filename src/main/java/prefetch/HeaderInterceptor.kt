package prefetch

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Removes the headers listed in a [ForwardedHeaders] tag from the request.
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val filter = request.tag(ForwardedHeaders::class.java)
        if (filter != null) {
            request = request.newBuilder()
                .apply { for (name in filter.names) removeHeader(name) }
                .build()
        }
        return chain.proceed(request)
    }

    /**
     * Header names attached to a request as a tag.
     *
     * @property names Names of headers to remove from the request.
     */
    class ForwardedHeaders(val names: List<String>)
}
