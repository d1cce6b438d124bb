/*
 * Contract for choosing the active API environment from calibrator endpoint lists and editing
 * per-endpoint URL and query overrides, with a stream that signals changes.
 */
package app.endpoints

import io.reactivex.Observable
import app.endpoints2.EndpointConfig
import com.zennolix.android.dto.CalibratorResponse

interface EndpointsRepository {
    fun updateEnvironments(environments: List<CalibratorResponse.Endpoints>)
    fun getEnvironmentNames(): List<String>
    val currentEnvironment: EndpointConfig
    fun selectEnvironment(environmentName: String)
    fun getQuery(environmentName: String, endpointName: String): String
    fun setUrl(environmentName: String, endpointName: String, url: String)
    fun observeChanges(): Observable<Unit>
    fun setQuery(environmentName: String, endpointName: String, query: String)
}
