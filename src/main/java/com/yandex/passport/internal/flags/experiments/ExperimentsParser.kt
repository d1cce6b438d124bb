package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.internal.network.response.ExperimentsResponse
import com.yandex.passport.internal.report.reporters.NetworkReporter
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the experiments of the backend's answer: each flag of the PASSPORT handler is a JSON
 * object of experiment names and values. Nothing in the tree gives a form for restrictions, so
 * none are read. A flag that is not such an object is reported and skipped.
 */
internal class ExperimentsParser(private val networkReporter: NetworkReporter) {

    fun parse(response: ExperimentsResponse): ExperimentsConfig {
        val experiments = HashMap<String, String>()
        for (experiment in response.result.experiments) {
            for (flag in experiment.passport.flags) {
                try {
                    val values = JSONObject(flag)
                    values.keys().forEach { experiments[it] = values.getString(it) }
                } catch (e: JSONException) {
                    networkReporter.reportFailure("Bad flag of ${experiment.handler}: ${e.message}")
                }
            }
        }
        return ExperimentsConfig.create(experiments, emptyMap(), response.responseDate)
    }
}
