/*
 * Forwards in-app and promo requests to a service built by EndpointApi under the endpoint name
 * "ads". Each call first asks getApi for the instance. getApi rebuilds the instance whenever the
 * vital URL for "ads" differs from the URL it was last built with, so requests follow failover
 * without the caller noticing.
 */
package app.api

import io.reactivex.Maybe
import io.reactivex.Single
import app.endpoints.EndpointsRepository
import app.endpoints2.EndpointCache
import app.endpoints2.EndpointConfig
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.api.AdsApi
import experiments.interceptor.ExperimentsHeaderInterceptor
import network.api.ServiceFactory
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * AdsApi client wrapper with vital failover support.
 */
class AdsApiClient(
    apiServiceFactory: ServiceFactory,
    endpointsRepository: EndpointsRepository,
    vitalEndpointsDelegate: EndpointCache
) : EndpointApi<AdsApi>(AdsApi::class.java, apiServiceFactory, "ads", endpointsRepository, vitalEndpointsDelegate),
    AdsApi {

    /**
     * This is the fallback used only when the endpoint cache returns no URL for "ads". In that
     * case the current environment's adsUrl is taken instead.
     */
    override fun getBaseUrl(endpoints: EndpointConfig): String = endpoints.adsUrl

    override fun getInAppBySlug(slug: String): Single<InAppDto> = getApi().getInAppBySlug(slug)

    /**
     * All eight arguments are passed unchanged by name to the underlying service, including
     * requestId and the optional skip-experiments tag.
     */
    override fun getInApps(
        screen: String?,
        sessionTime: Long?,
        webViewEngine: String?,
        webViewEngineVersion: String?,
        webViewPackageName: String?,
        autoAbt: Boolean?,
        requestId: String,
        excludeParametersTag: ExperimentsHeaderInterceptor.SkipExperimentsTag?
    ): Maybe<Response<ResponseBody>> = getApi().getInApps(
        screen = screen,
        sessionTime = sessionTime,
        webViewEngine = webViewEngine,
        webViewEngineVersion = webViewEngineVersion,
        webViewPackageName = webViewPackageName,
        autoAbt = autoAbt,
        requestId = requestId,
        excludeParametersTag = excludeParametersTag
    )

    /**
     * The arguments are passed by position, so their order must stay the same as the declared
     * parameter order.
     */
    override fun getPromo(
        screen: String?,
        webViewEngine: String?,
        webViewEngineVersion: String?,
        webViewPackageName: String?
    ): Maybe<Promo> =
        getApi().getPromo(screen, webViewEngine, webViewEngineVersion, webViewPackageName)
}
