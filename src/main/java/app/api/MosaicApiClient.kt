/*
 * Fetches mosaic pages and blocks through a service that CachedApi creates lazily from mosaicUrl
 * and discards on endpoint changes. Unlike the plain clients, it is built with the factory's
 * createCachedService rather than createService.
 */
package app.api

import io.reactivex.Maybe
import io.reactivex.Single
import app.endpoints.EndpointsRepository
import app.http.cache.CachePolicy
import com.zennolix.android.model.api.MosaicApi
import com.zennolix.android.model.mosaic.MosaicPage
import experiments.interceptor.ExperimentsHeaderInterceptor
import network.api.ServiceFactory
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * MosaicApi client wrapper.
 */
class MosaicApiClient(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository
) : CachedApi<MosaicApi>(endpointsRepository), MosaicApi {

    /**
     * The service is registered under the name "mosaic" and built from the mosaicUrl current at
     * the moment the instance is first needed.
     */
    override fun createApi(): MosaicApi =
        apiServiceFactory.createCachedService(
            endpointsRepository.currentEnvironment.mosaicUrl,
            MosaicApi::class.java,
            "mosaic"
        )

    /**
     * The block ids are forwarded as an Iterable without copying. The raw body is returned for the
     * caller to parse.
     */
    override fun getBlocks(ids: Iterable<String>): Maybe<ResponseBody> =
        getApi().getBlocks(ids)

    /**
     * The cache policy and the experiment tag are forwarded by position after the page arguments,
     * so callers choose the caching for each page request through cachePolicyTag.
     */
    override fun getPage(
        pageSlug: String,
        experimentId: String?,
        versionId: String?,
        next: String?,
        scrollToBlock: String?,
        cachePolicyTag: CachePolicy,
        excludeAbParamsTag: ExperimentsHeaderInterceptor.ExperimentsTag?
    ): Single<Response<MosaicPage>> = getApi().getPage(
        pageSlug,
        experimentId,
        versionId,
        next,
        scrollToBlock,
        cachePolicyTag,
        excludeAbParamsTag
    )
}
