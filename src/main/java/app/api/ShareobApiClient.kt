/*
 * Creates and reads share records through a service that CachedApi builds lazily from shareobUrl
 * under the name "shareob" and clears when endpoints change.
 */
package app.api

import io.reactivex.Single
import app.endpoints.EndpointsRepository
import com.zennolix.android.dto.ShareobDataDto
import com.zennolix.android.dto.ShareobUrlDto
import com.zennolix.android.model.api.ShareobApi
import network.api.ServiceFactory

/**
 * ShareobApi client wrapper.
 */
class ShareobApiClient(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository
) : CachedApi<ShareobApi>(endpointsRepository), ShareobApi {

    override fun createApi(): ShareobApi =
        apiServiceFactory.createService(
            endpointsRepository.currentEnvironment.shareobUrl,
            ShareobApi::class.java,
            "shareob"
        )

    /**
     * Sends the share items and returns the URL DTO for the created share.
     */
    override fun createShare(shareItems: ShareobDataDto): Single<ShareobUrlDto> =
        getApi().createShare(shareItems)

    /**
     * The lookup by shareId returns the same DTO type that createShare accepts.
     */
    override fun getShare(shareId: String): Single<ShareobDataDto> =
        getApi().getShare(shareId)
}
