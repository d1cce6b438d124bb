/*
 * Builds the header card config for a service. It finds the service's enum entry to resolve the
 * name and title strings, then combines them with the URL and user agent from the parameters.
 */
package app.webview3

import android.content.res.Resources
import app.eats.ServiceParameters
import app.eats.UserAgentProvider
import app.eats.layout.Size2
import app.payment.CardTitle
import app.payment.CardType
import app.payment.ServiceConfig
import app.payment.ServiceType
import com.zennolix.android.model.eats.EatsIllegalServiceException
import com.lessy.android.R

/**
 * Строит данные для обложки Еды/Лавки (конфигурация для шапки на сервисе).
 */
class EatsServiceCardFactory(
    private val userAgentProvider: UserAgentProvider,
) {

    /**
     * Throws EatsIllegalServiceException when no EatsServiceConfig entry matches, so only listed
     * service types can get a card.
     */
    private fun findByService(service: ServiceType) =
        EatsServiceConfig.values().find { it.service == service } ?: throw EatsIllegalServiceException(service)

    fun buildServiceCard(parameters: ServiceParameters, resources: Resources): ServiceConfig {
        val config = findByService(parameters.serviceType)
        // The user agent is the given one, a space, then the device info, so "UA/1" and "dev" give
        // "UA/1 dev". Card type and size are fixed.
        return ServiceConfig(
            url = parameters.url,
            userAgent = "${parameters.userAgent} ${userAgentProvider.deviceInfo}",
            serviceName = resources.getString(config.serviceNameId),
            cardTitle = CardTitle(
                resources.getString(config.serviceCardTitleId),
                null,
            ),
            cardType = CardType.BANNER,
            closeButtonText = resources.getString(R.string.commonClose),
            size = Size2.NORMAL,
        )
    }
}
