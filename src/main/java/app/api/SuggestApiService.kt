/*
 * Exposes the suggestion API by building a SuggestApi client for the current environment's suggest
 * URL through createCachedService, then passing each call to the instance that the CachedApi base
 * returns from getApi().
 */
package app.api

import io.reactivex.Single
import app.endpoints.EndpointsRepository
import com.zennolix.android.dto.HistorySuggest
import com.zennolix.android.dto.PlaceholdersSuggest
import com.zennolix.android.model.api.SuggestApi
import network.api.ServiceFactory

class SuggestApiService(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository
) : CachedApi<SuggestApi>(endpointsRepository), SuggestApi {

    override fun createApi(): SuggestApi {
        // The URL is read each time this runs, so a new client targets whichever environment is
        // current at that moment.
        val url = endpointsRepository.currentEnvironment.suggestUrl
        return apiServiceFactory.createCachedService(url, SuggestApi::class.java, "suggest")
    }

    override fun getHistory(mode: String): Single<HistorySuggest> {
        return getApi().getHistory(mode)
    }

    override fun getPlaceholders(): Single<PlaceholdersSuggest> {
        return getApi().getPlaceholders()
    }
}
