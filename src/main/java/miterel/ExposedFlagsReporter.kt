/*
 * Pushes flag log data into a MetricaEnvironment. reportFlagLogs keeps only logs of registered
 * flags and publishes them as entries with a "known." prefix. It then prunes the exposure store to
 * those logs and republishes the exposed set. reportExposures records new exposures and
 * republishes only when something was added.
 */
package miterel

import com.yandex.xplat.common.CollectionUtils
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.ValueSet

internal class ExposedFlagsReporter (private val registeredFlags: ValueSet<String>, private val exposedFlagLogs: FlagExposureTracker, private val metricaEnvironment: MetricaEnvironment, private val serializer: JsonCodec) {
    private fun applyExposedEnvironment(map: Map<String, ValueSet<String>>) {
        val exposedEnvironment = serializeFlagLogs(serializer, map)
        metricaEnvironment.setEnvironmentValues(exposedEnvironment)
    }

    private fun applyKnownEnvironment(map: Map<String, ValueSet<String>>) {
        val knownEnvironment = serializeFlagLogs(serializer, map)
        // Each serialized key gains a prefix, so flag key x is published as known.x and stays
        // apart from the exposed entry under the bare key.
        val knownFlagNames = CollectionUtils.mapKeys(knownEnvironment) { key -> "known.$key" }
        metricaEnvironment.setEnvironmentValues(knownFlagNames)
    }

    fun reportExposures(logs: Map<String, String>) {
        // An empty map records nothing, so the store write and the publish are both skipped.
        if (logs.size == 0) {
            return
        }
        if (exposedFlagLogs.isExposed(logs)) {
            applyExposedEnvironment(exposedFlagLogs.getExposedFlags())
        }
    }

    fun reportFlagLogs(logsByFlagNames: Map<String, Map<String, String>>) {
        val filteredLogs = filterFlagLogs(logsByFlagNames, registeredFlags)
        val knownFlagLogs = mergeFlagLogs(filteredLogs)

        applyKnownEnvironment(knownFlagLogs)
        // Pruning must come before the read below, so that exposures for flags no longer known are
        // dropped from the published environment.
        exposedFlagLogs.setExposedFlags(knownFlagLogs)
        applyExposedEnvironment(exposedFlagLogs.getExposedFlags())
    }

    fun setEnvironment(logs: Map<String, String>) {
     // Values go straight to the environment, with no filtering or serialization.
     metricaEnvironment.setEnvironmentValues(logs)
    }
}
