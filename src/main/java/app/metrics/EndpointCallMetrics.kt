/*
 * Records endpoint call durations under names built from the phase and the endpoint, once the
 * component becomes available.
 */
package app.metrics

import app.di.AppComponent3
import app.di.ModuleLifecycle

class EndpointCallMetrics(moduleLifecycle: ModuleLifecycle) {

    private var module: AppComponent3? = null

    init {
        // module stays null until this callback runs.
        moduleLifecycle.onComponentReady { module = it }
    }

    fun recordEndpointCall(endpointCallName: String, milestone: EndpointPhase, durationMillis: Long) {
        // Calls made before then are dropped. For example, phase Dns and endpoint search give the
        // name EndpointCall.Dns.search.
        module?.urlHandler?.record("EndpointCall." + milestone.prefix + "." + endpointCallName, durationMillis)
    }

    enum class EndpointPhase(val prefix: String) {
        Total("Total"),
        Dns("Dns"),
        Connect("Connect"),
        ReadWrite("ReadWrite")
    }

}
