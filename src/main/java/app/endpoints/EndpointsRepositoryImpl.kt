/*
 * Keeps the environment configs behind EndpointsRepository. Until calibrator data arrives, it
 * lazily builds two default configs. updateEnvironments replaces them with configs built from the
 * response, with locally stored URL overrides merged in. The selected environment is resolved
 * lazily from the name saved in Prefs and is reset on every update. Shared fields are guarded by
 * the instance lock. A saved URL reaches the configs only when updateEnvironments next builds
 * them. Every update ends in notifyChanged.
 */
package app.endpoints

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.endpoints2.EndpointCache
import app.endpoints2.EndpointConfig
import app.util.ApiEnvironment
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.model.auth.passport.PassportContext

class EndpointsRepositoryImpl(
        private val prefs: Prefs,
        private val passportContext: PassportContext,
        private val endpointsDiffStorage: EndpointsDiffStorage,
        private val vitalEndpointsDelegate: EndpointCache
) : EndpointsRepository {
    /**
     * Exposed only through changes, as a plain Observable.
     */
    private val changesRelay: PublishSubject<Unit> = PublishSubject.create()
    private var endpointsList: List<CalibratorResponse.Endpoints>? = null
    private var environmentsByName: Map<String, EndpointConfig>? = null
    private var selectedEnvironment: EndpointConfig? = null
    private val changes: Observable<Unit> = changesRelay

    @Synchronized
    private fun loadEnvironments(): Map<String, EndpointConfig> {
        // Defaults are built only while no calibrator list is held.
        environmentsByName?.let { return it }

        val zennolixEnv = EndpointConfig.createDefault(ApiEnvironment.Zennolix, passportContext)
        val edastageEnv = EndpointConfig.createDefault(ApiEnvironment.Edastage, passportContext)
        val list = listOf(zennolixEnv, edastageEnv)
        val environments = list.associateBy({ it.environmentName }, { it })

        environmentsByName = environments
        endpointsList = environments.values.map { CalibratorResponse.Endpoints(it.environmentName, null, it.urls) }

        return environments
    }

    @Synchronized
    private fun loadSelectedEnvironment(): EndpointConfig {
        selectedEnvironment?.let {
            return it
        }

        val environments = loadEnvironments()
        // An unknown saved name falls back to the first entry; the map is never empty, because it
        // holds either the two defaults or at least one calibrator entry.
        val env = environments[prefs.endpointsEnvironment] ?: environments.values.first()
        selectedEnvironment = env
        return env
    }

    override fun selectEnvironment(environmentName: String) {
        // Unknown names are ignored, and nothing is saved.
        val environment = loadEnvironments()[environmentName] ?: return

        prefs.endpointsEnvironment = environmentName
        synchronized(this) { selectedEnvironment = environment }
    }

    override fun updateEnvironments(environments: List<CalibratorResponse.Endpoints>) {
        // An empty list clears everything, so the next read rebuilds the defaults and reselects
        // from Prefs.
        if (environments.isEmpty()) {
            synchronized(this) {
                environmentsByName = null
                selectedEnvironment = null
                endpointsList = null
            }
            notifyChanged()
            return
        }

        // If two entries share a name, the later one wins.
        val calibratorEnvironments = environments.associateBy({ it.name }, { it })
        val newEnvironments = calibratorEnvironments.mapValues { (name, dto) -> createEnvironment(name, dto) }

        synchronized(this) {
            environmentsByName = newEnvironments
            // Clearing the selection makes the next read look up the saved name in the new map.
            selectedEnvironment = null
            endpointsList = environments
        }
        notifyChanged()
    }

    override fun getEnvironmentNames(): List<String> {
        return loadEnvironments().keys.toList()
    }

    override val currentEnvironment: EndpointConfig get() = loadSelectedEnvironment()
    override fun getQuery(environmentName: String, endpointName: String) =
            endpointsDiffStorage.getQuery(environmentName, endpointName)

    override fun setUrl(environmentName: String, endpointName: String, url: String) {
        endpointsDiffStorage.setUrl(environmentName, endpointName, url)
    }

    override fun observeChanges(): Observable<Unit> = changes

    override fun setQuery(environmentName: String, endpointName: String, query: String) {
        endpointsDiffStorage.setQuery(environmentName, endpointName, query)
    }

    private fun notifyChanged() {
        // currentEnvironment is recomputed from the fresh map here, so the cache is reset before
        // observers receive the Unit.
        vitalEndpointsDelegate.resetIfChanged(currentEnvironment)
        changesRelay.onNext(Unit)
    }

    private fun createEnvironment(name: String, dto: CalibratorResponse.Endpoints): EndpointConfig {
        // When the calibrator sends no URLs, overrides are not applied and the config gets an
        // empty map.
        val urls = dto.urls?.let { applyOverrides(name, it) }
        val apiEnvironment = EndpointConfig.parseEnvironment(name)
        val params = dto.params ?: emptyMap()

        return EndpointConfig.create(name, urls ?: emptyMap(), params, apiEnvironment, passportContext)
    }

    // locally stored urls take precedence over the calibrator ones
    private fun applyOverrides(environmentName: String, urls: Map<String, String>): Map<String, String> {
        val overrides = endpointsDiffStorage.getEnvironmentUrls(environmentName)
        if (overrides.isEmpty()) return urls

        // Overrides replace matching keys and can add new ones: {api: a} with {api: b, x: c} gives
        // {api: b, x: c}.
        return urls.toMutableMap().apply {
            this += overrides
        }
    }
}
