package app.api

import reactive.Observable2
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
     * The cashback URL is read once per instance. CachedApi drops the instance on an endpoints
     * change, so a new URL applies on next use.
     */
    override fun createApi(): CbApi =
        apiServiceFactory.createService(
            endpointsRepository.currentEnvironment.cashbackUrl,
            CbApi::class.java,
            "cashbackBadge"
        )

    override fun getCampaigns(): Observable2<Campaigns> = getApi().getCampaigns()

    override fun getCbEntities(): Observable2<Entities> = getApi().getCbEntities()

    override fun postCheck(qr: RequestBody, time: String?): Observable2<Response<Check>> = getApi().postCheck(qr, time)
}
