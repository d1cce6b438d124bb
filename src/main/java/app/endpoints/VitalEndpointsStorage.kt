/*
 * Contract for reading and writing, per environment, the vital endpoints list and each endpoint's
 * own vitals list.
 */
package app.endpoints

interface VitalEndpointsStorage {
    fun getEndpointVitals(environmentName: String, endpointName: String): List<String>
    fun setEndpointVitals(environmentName: String, endpointName: String, vitals: List<String>)
    fun getVitalEndpoints(environmentName: String): List<String>
    fun setVitalEndpoints(environmentName: String, vitals: List<String>)
}
