/*
 * Forwards the A/B-test lookup to a service built by EndpointApi under the endpoint name "config".
 * The base URL comes from the vital endpoint cache on each call, with the calibrator URL as the
 * fallback.
 */
package app.api

import io.reactivex.Single
import app.endpoints.EndpointsRepository
import app.endpoints2.EndpointCache
import app.endpoints2.EndpointConfig
import com.zennolix.android.model.api.AbtApi
import network.api.ServiceFactory
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * AbtApi client wrapper with vital failover support.
 */
class AbtApiClient(
    apiServiceFactory: ServiceFactory,
    endpointsRepository: EndpointsRepository,
    vitalEndpointsDelegate: EndpointCache
) : EndpointApi<AbtApi>(AbtApi::class.java, apiServiceFactory, "config", endpointsRepository, vitalEndpointsDelegate),
    AbtApi {

    /**
     * This is used only when the endpoint cache has no URL for "config". The URL is then read from
     * the current environment.
     */
    override fun getBaseUrl(endpoints: EndpointConfig): String = endpoints.calibratorUrl

    /**
     * The call goes through getApi, so the service is rebuilt first if the cached vital URL has
     * changed since the last build.
     */
    override fun getAB(testId: String?): Single<Response<ResponseBody>> = getApi().getAB(testId)
}
