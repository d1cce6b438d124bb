/*
 * Parses a JSON list of experiments and keeps two derived strings: a one-line summary of the
 * active experiments with their contexts, and the active entries re-encoded as JSON. Both
 * properties change only through update. update is synchronized, so concurrent updates do not
 * interleave.
 */
package com.zennolix.android.model.experiments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util.fromJsonString

class ExperimentsAggregateProvider {

    /**
     * Active experiments with their contexts, eg. My_experiment(mobile(key:1)),Other_exp(mobile(key:[1,2]))
     */
    var summary: String = ""
        private set

    /**
     * json of the active experiments
     */
    var activeExperimentsJson: String = ""
        private set

    /**
     * Built on first use from a plain Moshi instance. The same adapter both parses the input and
     * writes the filtered list.
     */
    private val adapter: JsonAdapter<List<Experiment>> by lazy {
        val type = Types.newParameterizedType(MutableList::class.java, Experiment::class.java)
        Moshi.Builder().build().adapter<List<Experiment>>(type)
    }

    @Synchronized
    fun update(experimentsJson: String) {
        // If parsing gives null, both properties below become empty strings.
        val experiments = adapter.fromJsonString(experimentsJson)
        summary = experiments.formatExperiments()
        activeExperimentsJson = experiments?.filter { it.active }.toJson2()
    }

    private fun List<Experiment>?.formatExperiments(): String {
        if (this == null) return ""
        return this.asSequence().filter { it.active }.joinToString(",") { exp ->
            "${exp.ExperimentID}(${exp.CONTEXT.ZENNOLIX.source.formatContexts()})"
        }
    }

    private fun Map<String, Map<String, Set<String>>>.formatContexts(): String {
        // Sources with no context keys are dropped. A key with one value prints as key:v, a key
        // with several as key:[a,b], and a key with none as the bare key; for example, mobile with
        // key={1,2} gives mobile(key:[1,2]).
        return this.entries.asSequence().filter { it.value.isNotEmpty() }.joinToString(",") {
            "${it.key}(${it.value.entries.joinToString(",") { (contextKey, test) ->
                if (test.isNotEmpty()) {
                    if (test.size == 1) {
                        "$contextKey:${test.first()}"
                    } else {
                        "$contextKey:[${test.joinToString(",")}]"
                    }
                } else {
                    contextKey
                }
            }})"
        }
    }

    private fun List<Experiment>?.toJson2(): String {
        if (this == null) return ""
        return adapter.toJson(this)
    }

    @JsonClass(generateAdapter = true)
    class Experiment(
            val Bucket: String = "",
            val ExperimentID: String = "",
            val CONTEXT: Context = Context(),
            val active: Boolean = false
    ) {

        @JsonClass(generateAdapter = true)
        class Context(
                val ZENNOLIX: ContextType = ContextType()
        )

        @JsonClass(generateAdapter = true)
        class ContextType(
                val source: Map<String, Map<String, Set<String>>> = emptyMap()
        )
    }
}
