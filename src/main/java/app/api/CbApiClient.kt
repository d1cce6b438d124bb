/*
 * Wraps the cashback service. CachedApi builds it lazily from the current environment's
 * cashbackUrl and drops it when the endpoints repository reports a change, so the next call
 * rebuilds it against the new URL.
 */
package app.api

import io.reactivex.Single
import app.endpoints.EndpointsRepository
import com.zennolix.android.model.api.CbApi
import com.zennolix.protobuf.cb.v2.Campaigns
import com.zennolix.protobuf.cb.v2.Check
import com.zennolix.protobuf.cb.v2.Entities
import network.api.ServiceFactory
import okhttp3.RequestBody
import retrofit2.Response

/**
 * CbApi client wrapper.
 */
class CbApiClient(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository
) : CachedApi<CbApi>(endpointsRepository), CbApi {

    /**
     * The URL is read once, when the service is built, not on each request. A new URL takes effect
     * only after a change event clears the instance.
     */
    override fun createApi(): CbApi =
        apiServiceFactory.createService(
            endpointsRepository.currentEnvironment.cashbackUrl,
            CbApi::class.java,
            "cashbackBadge"
        )

    override fun getCampaigns(): Single<Campaigns> = getApi().getCampaigns()

    override fun getCbEntities(): Single<Entities> = getApi().getCbEntities()

    override fun postCheck(qr: RequestBody, time: String?): Single<Response<Check>> = getApi().postCheck(qr, time)
}
