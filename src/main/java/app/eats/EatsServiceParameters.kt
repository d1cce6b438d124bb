/*
 * Holds the resolved eats and grocery parameters plus the tracking URL, and returns the set that
 * matches a service type. Any other type throws EatsIllegalServiceException.
 */
package app.eats

import com.zennolix.android.model.eats.EatsIllegalServiceException
import app.payment.ServiceType

class EatsServiceParameters(private val eats: ServiceParameters,
                            private val grocery: ServiceParameters,
                            val trackingUrl: String) {

    fun forService(service: ServiceType): ServiceParameters {
        return when (service) {
            ServiceType.EATS -> eats
            ServiceType.GROCERY -> grocery
            else -> throw EatsIllegalServiceException(service)
        }
    }

    /**
     * Prints the URLs but not the user agents.
     */
    override fun toString(): String {
        return "eats=${eats.url} grocery=${grocery.url} trackingUrl=$trackingUrl"
    }
}
