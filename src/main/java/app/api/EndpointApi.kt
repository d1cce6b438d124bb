/*
 * Resolves a base URL for one named endpoint from the vital endpoint cache on every call and keeps
 * a single service instance, rebuilding it when that URL changes. Requests made through the
 * instance go through EndpointCallFactory. When the cache supplies one, EndpointCallFactory
 * attaches a failover tag for the endpoint name and base URL. Subclasses only supply the
 * environment URL used when the cache has none.
 */
package app.api

import app.endpoints.EndpointsRepository
import app.endpoints2.EndpointCache
import app.endpoints2.EndpointConfig
import app.endpoints2.EndpointFailoverInterceptor
import debug.Assertions
import network.api.ServiceFactory
import okhttp3.Call
import okhttp3.Request

/**
 * Api wrapper with vital failover support.
 */
abstract class EndpointApi<out Api : Any>(
    private val service: Class<Api>,
    private val apiServiceFactory: ServiceFactory,
    protected val endpointName: String,
    private val endpointsRepository: EndpointsRepository,
    private val vitalEndpointsDelegate: EndpointCache
) {

    /**
     * lock guards apiBaseUrl and api together, so the stored URL always matches the instance built
     * from it.
     */
    private val lock = Any()
    private var apiBaseUrl: String? = null
    private var api: Api? = null

    /**
     * This is reached only when the cache has no URL for endpointName. It reports the assertion
     * first and then falls back to the subclass's environment URL.
     */
    private fun getDefaultBaseUrl(): String {
        Assertions.fail("Illegal vital endpoint name: $endpointName")
        return getBaseUrl(endpointsRepository.currentEnvironment)
    }

    protected fun getApi(): Api = synchronized(lock) {
        var baseUrl = vitalEndpointsDelegate.getEndpointUrl(endpointName)
        if (baseUrl == null) {
            baseUrl = getDefaultBaseUrl()
        }

        var api = api
        if (api != null) {
            // For example, if the instance was built for URL A and the cache now returns B, the
            // instance is discarded and rebuilt for B.
            if (baseUrl != apiBaseUrl) {
                api = null
            }
        }

        if (api == null) {
            api = createApi(baseUrl)
            this.api = api
            apiBaseUrl = baseUrl
        }
        api
    }

    protected abstract fun getBaseUrl(endpoints: EndpointConfig): String

    /**
     * The factory passes in its own Call.Factory, which is wrapped so that every call built by
     * this instance can be tagged.
     */
    private fun createApi(baseUrl: String): Api = apiServiceFactory.createDecoratedService(baseUrl, service, endpointName) {
        EndpointCallFactory(baseUrl, it, endpointName, vitalEndpointsDelegate)
    }

    private class EndpointCallFactory(
        private val baseUrl: String,
        private val callFactory: Call.Factory,
        private val endpointName: String,
        private val vitalEndpointsDelegate: EndpointCache
    ) : Call.Factory {

        override fun newCall(request: Request): Call {
            // A null tag leaves the request untouched, and it is sent without the failover tag.
            val requestTag = vitalEndpointsDelegate.createRequestTag(endpointName, baseUrl)
            var requestTagged: Request? = null
            if (requestTag != null) {
                requestTagged = request.newBuilder().tag(EndpointFailoverInterceptor.EndpointTag::class.java, requestTag).build()
            }
            return callFactory.newCall(requestTagged ?: request)
        }
    }
}
