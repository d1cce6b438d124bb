/*
 * Builds the eats and grocery endpoint settings from a startup response, falling back to
 * environment defaults wherever the response leaves a value null.
 */
package app.eats

import app.payment.ServiceType
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson

object EatsParametersFactory {
    private fun buildServiceParameters(service: ServiceType, environment: EatsEnvironment,
                                       params: StartupResponseJson.ParametersResponseJson.EatsResponseJson?): ServiceParameters {
        val defaultParameters = environment.getDefaultServiceParameters(service)
        // Fallback works per field. A section with a url but no userAgentComponent keeps its url
        // and takes the default user agent, and a null section takes both defaults.
        val url = params?.url ?: defaultParameters.url
        val userAgentComponent = params?.userAgentComponent ?: defaultParameters.userAgent
        return ServiceParameters(url, service, userAgentComponent)
    }

    fun create(environment: EatsEnvironment, params: StartupResponseJson.ParametersResponseJson): EatsServiceParameters {
        return EatsServiceParameters(
            buildServiceParameters(ServiceType.EATS, environment, params.eats),
            buildServiceParameters(ServiceType.GROCERY, environment, params.grocery),
            params.trackingApi ?: environment.defaultTrackingUrl
        )
    }
}
