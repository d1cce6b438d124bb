/*
 * Routes endpoint URL reads and writes by endpoint name to EndpointsStore. For "config", "ads" and
 * "usr", a single URL held in diffStorage for the environment takes over from the store's list.
 * Writes and the vital list go straight to the store. Names other than those three read as an
 * empty list and are ignored on write.
 */
package app.endpoints

import app.data.AppPreferences

class EndpointsRepository2(
    sharedPrefs: AppPreferences,
    private val diffStorage: EndpointsDiffStorage
) : VitalEndpointsStorage {

    private val endpointsSource = EndpointsStore(sharedPrefs)

    override fun getEndpointVitals(environmentName: String, endpointName: String): List<String> {
        return when (endpointName) {
            "config" -> {
                // A diff entry, when present, is wrapped as a one-element list and replaces the
                // store's whole list rather than merging with it.
                val diff = diffStorage.getEnvironmentUrls(environmentName)[endpointName]?.let { listOf(it) }

                diff ?: endpointsSource.getConfigUrls(environmentName)
            }
            "ads" -> {
                val diff = diffStorage.getEnvironmentUrls(environmentName)[endpointName]?.let { listOf(it) }

                diff ?: endpointsSource.getAdsUrls(environmentName)
            }
            "usr" -> {
                val diff = diffStorage.getEnvironmentUrls(environmentName)[endpointName]?.let { listOf(it) }

                diff ?: endpointsSource.getUsrUrls(environmentName)
            }
            else -> emptyList()
        }
    }

    override fun setEndpointVitals(environmentName: String, endpointName: String, urls: List<String>) {
        // Writes never touch diffStorage, so an existing diff entry keeps hiding whatever is
        // stored here.
        when (endpointName) {
            "config" -> endpointsSource.setConfigUrls(environmentName, urls)
            "ads" -> endpointsSource.setAdsUrls(environmentName, urls)
            "usr" -> endpointsSource.setUsrUrls(environmentName, urls)
        }
    }

    override fun setVitalEndpoints(environmentName: String, urls: List<String>) {
        endpointsSource.setVitalUrls(environmentName, urls)
    }

    override fun getVitalEndpoints(environmentName: String): List<String> {
        return endpointsSource.getVitalUrls(environmentName)
    }

}
