/*
 * Holds the endpoint sets for two backends, production and testing, and turns the chosen set's
 * default service address into ServiceParameters for the eats or grocery service.
 */
package app.eats

import com.zennolix.android.model.eats.EatsIllegalServiceException
import app.payment.ServiceType

enum class EatsEnvironment(
    val baseUrl: String,
    val supportUrl: String,
    val defaultTrackingUrl: String,
    private val defaultEatsUrl: String,
    private val defaultGroceryUrl: String
) {
    PRODUCTION(
        "https://api.mobile.example/",
        "https://help.example/foodtech/support/eats?disable_dark_mode=true",
        "https://api.mobile.example/4.0/food-app/api/v2/orders/tracking",
        "https://api.mobile.example/4.0/food-app",
        "https://api.mobile.example/4.0/food-app/grocery"
    ),
    TESTING(
        "https://api.test.mobile.example/",
        "https://help.test.example/foodtech/support/eats?disable_dark_mode=true",
        "https://api.test.mobile.example/",
        "https://api.test.mobile.example/4.0/food-app",
        "https://api.test.mobile.example/4.0/food-app/grocery"
    );

    /**
     * Pairs the matching default address with the service and a fixed label; any other ServiceType
     * throws EatsIllegalServiceException, so callers must pass EATS or GROCERY.
     */
    fun getDefaultServiceParameters(service: ServiceType) = when (service) {
        ServiceType.EATS -> ServiceParameters(defaultEatsUrl, service, "Superapp/Eats")
        ServiceType.GROCERY -> ServiceParameters(defaultGroceryUrl, service, "Superapp/Grocery")
        else -> throw EatsIllegalServiceException(service)
    }
}
