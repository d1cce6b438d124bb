/*
 * Builds listeners that all share one EndpointCallMetrics, created once from the module lifecycle.
 */
package app.metrics

import app.di.ModuleLifecycle

internal class TimingListenerFactory(moduleLifecycle: ModuleLifecycle) {

    private val adapter = EndpointCallMetrics(
        moduleLifecycle = moduleLifecycle
    )

    fun create(): TimingEventListener {
        return TimingEventListener(adapter)
    }
}
