/*
 * Fetches the campaign list from the current environment's cashback endpoint through the caching
 * fetcher. The response is mapped through the web-app config mapper and then decoded as a protobuf
 * Campaigns message. The result is delivered as a Single.
 */
package cashback

import io.reactivex.Single
import app.http.cache.CachePolicy
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.protobuf.cb.v2.Campaigns
import app.endpoints.EndpointsRepository
import app.http.CachedFetcher
import app.webview.BridgeResponse

class CampaignsLoader(
    private val cachingClient: CachedFetcher,
    private val endpointsRepository: EndpointsRepository

) {
    fun loadCampaigns(): Single<Campaigns> {
        val env = endpointsRepository.currentEnvironment
        // Trimming first avoids a double slash. For example, a base "host/cb/" and a base
        // "host/cb" both become "host/cb/campaigns".
        val url = env.cashbackUrl.trimEnd('/') + "/campaigns"
        return cachingClient.fetchResponse(url, CachePolicy.DEFAULT, null)
                .map(WebAppConfig.getMapper)
                .map { this.decodeCampaigns(it) }
    }

    private fun decodeCampaigns(response: BridgeResponse): Campaigns {
        val adapter = Campaigns.ADAPTER
        // use closes the stream after decoding, including when decode throws.
        response.stream.use { stream -> return adapter.decode(stream) }
    }
}
