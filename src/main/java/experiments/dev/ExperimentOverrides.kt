/*
 * Exposes locally stored experiment overrides and compares them with the experiments read from
 * ExperimentsFileStorage. Overrides are persisted through an ExperimentPrefsStore built from the
 * given preferences. putOverride and removeOverride change that stored set. getMissingOverrides
 * matches on source key plus name.
 */
package experiments.dev

import app.data.AppPreferences
import com.zennolix.android.model.Experiments.ExperimentsFileStorage

class ExperimentOverrides(
    sharedPrefs: AppPreferences,
    private val experimentsStorage: ExperimentsFileStorage
){

    private val prefsStore = ExperimentPrefsStore(sharedPrefs)

    fun getOverrides(): List<DevExperiment> = prefsStore.loadAll()

    // server experiment values that have no override yet
    fun getMissingOverrides(): List<DevExperiment> {
        val fromServer = experimentsStorage.readExperiments()
        val overrides = getOverrides()
        // Grouping by source key means each server source is checked only against its own
        // overrides, and a source with no group takes the first branch below.
        val groupedOverrides = overrides.groupBy { it.sourceKey }
        val result = mutableListOf<DevExperiment>()
        fromServer.forEach { experiment ->

            experiment.CONTEXT.ZENNOLIX.source.forEach { sourceEntry ->
                val sourceKey = sourceEntry.key
                val sourceValue = sourceEntry.value

                // if no overrides -> add experiment from server
                if (groupedOverrides[sourceKey] == null) {
                    sourceValue.forEach { (key, value) ->
                        result.add(
                            DevExperiment(
                                sourceKey = sourceKey,
                                name = key,
                                value = ExperimentValue(value)
                            )
                        )
                    }
                } else { // otherwise add only server experiments without an override
                    val groupedValues = groupedOverrides[sourceKey]
                    sourceValue.forEach { (key, value) ->
                        // key is a name
                        val overrideExists = groupedValues?.find { it.name == key }
                        if (overrideExists == null) {
                            result.add(
                                DevExperiment(
                                    sourceKey = sourceKey,
                                    name = key,
                                    value = ExperimentValue(value)
                                )
                            )
                        }
                    }
                }
            }

        }
        // Nothing is deduplicated, so a source key and name found in two server experiments appear
        // twice.
        return result
    }

    fun removeOverride(experimentValue: DevExperiment) {
        prefsStore.remove(experimentValue)
    }

    fun putOverride(experiment: DevExperiment, experimentValue: ExperimentValue) {
        // The copy keeps the source key and name, so it is stored under the same key and replaces
        // any earlier override for that pair.
        prefsStore.save(experiment.copy(value = experimentValue))
    }

}
