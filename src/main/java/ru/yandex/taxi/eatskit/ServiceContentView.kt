/*
 * Attaches a controller by passing the base attach the service's logo and logo colour ids, the
 * config, and a lambda that builds the placeholder from the service, splash type and
 * servicePlaceholderView.
 */
package ru.yandex.taxi.eatskit

import android.content.Context
import android.util.AttributeSet
import app.payment.ServiceConfig
import app.payment.ServiceType
import app.eats.layout.PlaceholderType

class ServiceContentView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseServiceContentView(context, attrs, defStyleAttr) {

    /**
     * splashType reaches only the placeholder factory.
     */
    fun attachController(
        controller: BaseWebScreenController<ServiceContentView>,
        service: ServiceType,
        splashType: PlaceholderType,
        serviceConfig: ServiceConfig
    ) {
        super.attach(
            controller,
            service.logoId,
            service.logoColorId,
            serviceConfig
        ) {
            // No placeholder config is given anywhere: the splash type alone picks the layout.
            placeHolderFactory.create(
                service,
                splashType,
                servicePlaceholderView
            )
        }
    }
}
