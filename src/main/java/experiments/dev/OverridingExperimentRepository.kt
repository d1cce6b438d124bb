/*
 * Decorates an ExperimentsFileStorage so that experiments read from it carry locally stored
 * overrides, while every write and the pending read pass through untouched. readExperiments and
 * readAggregateKey each load the overrides first and return the stored data as is when there are
 * none. Otherwise mergeOverrides swaps in override values for a matching source key and name.
 * readAggregateKey also parses the stored text as a JSON list of Experiment with Moshi and writes
 * the merged list back to JSON.
 */
package experiments.dev

import com.zennolix.android.dto.Experiment
import com.zennolix.android.model.Experiments.ExperimentsFileStorage
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class OverridingExperimentRepository(
    private val moshi: Moshi,
    private val storage: ExperimentsFileStorage,
    private val overriddenExperimentsRepository: ExperimentOverrides
) : ExperimentsFileStorage{

    /**
     * Built on first use, so when no overrides exist the adapter is never created.
     */
    private val adapter by lazy {
        moshi.adapter<List<Experiment>>(
            Types.newParameterizedType(
                List::class.java,
                Experiment::class.java
            )
        )
    }

    /**
     * Overrides for names that a server source does not contain are never added, and sources
     * without overrides are kept as they are.
     */
    private fun mergeOverrides(experiments: List<Experiment>, overriddenExperiments: List<DevExperiment>) : List<Experiment> {
        // replace experiment values with same source and name
        val groupedExp = overriddenExperiments.groupBy { it.sourceKey }
        val result = ArrayList<Experiment>(experiments.size)
        experiments.forEach { experiment ->
            val sourceEntry = experiment.CONTEXT.ZENNOLIX.source
            if (sourceEntry.isEmpty()) {
                result.add(experiment)
            } else {
                // One experiment out per experiment in, its overridden sources merged into it.
                var merged = experiment
                sourceEntry.forEach{ (sourceId, experimentKv) ->
                    val overridesForSourceId = groupedExp[sourceId]
                    if (overridesForSourceId != null) {
                        val overriddenKv = experimentKv.toMutableMap()
                        experimentKv.forEach { (key, value) ->
                            // key is a name of experiment
                            val existingOverride = overridesForSourceId.find { it.name == key }
                            if (existingOverride != null) {
                                // Example: with an override for ads.banner set to C, a server
                                // source ads holding banner A and promo B becomes banner C, promo
                                // B.
                                overriddenKv[key] = existingOverride.value.values
                            }
                        }
                        if (overriddenKv.isNotEmpty()) {
                            // Rebuilding from merged rather than from experiment keeps the changes
                            // already made for earlier source ids of this same experiment.
                            val overriddenSourceEntry = merged.CONTEXT.ZENNOLIX.source.toMutableMap().apply {
                                this[sourceId] = overriddenKv
                            }
                            val newSource = merged.CONTEXT.ZENNOLIX.copy(source = overriddenSourceEntry)
                            val resultExp = merged.copy(
                                CONTEXT = merged.CONTEXT.copy(
                                    ZENNOLIX = newSource
                                )
                            )
                            merged = resultExp
                        }
                    }
                }
                result.add(merged)
            }
        }
        return result
    }

    override fun readExperiments(): List<Experiment> {
        val fromStorage = storage.readExperiments()
        val overriddenExperiments = overriddenExperimentsRepository.getOverrides()
        if (overriddenExperiments.isEmpty()) return fromStorage
        return mergeOverrides(fromStorage, overriddenExperiments)
    }

    override fun writeExperiments(json: String) {
        storage.writeExperiments(json)
    }

    override fun saveExperimentsJson(json: String) {
        storage.saveExperimentsJson(json)
    }

    override fun readPendingExperiments(): String? = storage.readPendingExperiments()

    @Throws(IOException::class)
    override fun readAggregateKey(): String {
        val aggregateKey = storage.readAggregateKey()
        val overrides = overriddenExperimentsRepository.getOverrides()
        if (overrides.isEmpty()) return aggregateKey
        // A null parse result falls back to the unmodified stored text, while errors thrown by the
        // adapter reach the caller.
        val deserialized = adapter.fromJson(aggregateKey) ?: return aggregateKey
        val merged = mergeOverrides(deserialized, overrides)
        return adapter.toJson(merged)
    }
}
