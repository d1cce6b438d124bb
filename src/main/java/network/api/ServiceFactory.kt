/*
 * Builds Retrofit service proxies with an RxJava2 call adapter and two converters;
 * BasicConverterFactory is registered first, so Retrofit offers it each type before Moshi. The
 * three public methods differ only in the call factory used: the shared client, a caller-decorated
 * client, or the caching fetcher. Each one passes through EndpointCallFactory, which labels every
 * request with an endpoint tag for TimingEventListener.
 */
package network.api

import app.http.CachedFetcher
import app.metrics.TimingEventListener
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.squareup.moshi.Moshi
import converter.BasicConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit

class ServiceFactory(
    private val moshiForApi: Moshi,
    private val httpClient: OkHttpClient,
    private val httpCachingClient: CachedFetcher,
) {

    private fun createBuilder2(baseUrl: String): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(BasicConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshiForApi))
    }

    /**
     * A new Retrofit instance is built for every call, so each service owns its own base URL and
     * endpoint label.
     */
    fun <Api> createService(baseUrl: String, service: Class<Api>, serviceEndpointName: String): Api {
        return createBuilder2(baseUrl)
            .configureCallFactory(httpClient, serviceEndpointName, baseUrl)
            .build()
            .create(service)
    }

    /**
     * decorate receives the shared httpClient; whatever Call.Factory it returns is then wrapped
     * for endpoint tagging like the others.
     */
    fun <Api> createDecoratedService(
        baseUrl: String,
        service: Class<Api>,
        serviceEndpointName: String,
        decorate: (OkHttpClient) -> Call.Factory
    ): Api {
        return createBuilder2(baseUrl)
            .configureCallFactory(decorate(httpClient), serviceEndpointName, baseUrl)
            .build()
            .create(service)
    }

    /**
     * httpCachingClient is passed where a Call.Factory is expected, so its calls get the same
     * endpoint tag as the other variants.
     */
    fun <Api> createCachedService(baseUrl: String, service: Class<Api>, serviceEndpointName: String): Api {
        return createBuilder2(baseUrl).configureCallFactory(
            httpCachingClient,
            serviceEndpointName,
            baseUrl
        ).build().create(service)
    }

    private fun Retrofit.Builder.configureCallFactory(callFactory: Call.Factory, endpointName: String, baseUrl: String): Retrofit.Builder {
        return callFactory(EndpointCallFactory(callFactory, endpointName, baseUrl))
    }

    /**
     * Attached to a request to set the path part of its endpoint label, instead of deriving it
     * from the URL.
     */
    class CustomPathTag(val customPath: String)

    private class EndpointCallFactory(
        private val callFactory: Call.Factory,
        private val endpointName: String,
        private val baseUrl: String
    ) : Call.Factory {

        /**
         * Without a CustomPathTag, the path is the URL rebuilt with query(null) minus its first
         * baseUrl.length characters. The substring cuts by length only, so it assumes the rebuilt
         * URL still starts with baseUrl.
         */
        private fun resolvePath(request: Request): String {
            return request.tag(CustomPathTag::class.java)?.customPath
                ?: request.url.newBuilder().query(null).build()
                    .toString().substring(baseUrl.length)
        }

        override fun newCall(request: Request): Call {
            val path = resolvePath(request)
            val tag = TimingEventListener.EndpointCallTag("$endpointName/$path")
            // Tagging by class replaces any EndpointCallTag already on the request. The delegate
            // receives this rebuilt request.
            val requestActual = request.newBuilder().tag(TimingEventListener.EndpointCallTag::class.java, tag).build()
            return callFactory.newCall(requestActual)
        }

    }
}
