/*
 * Keeps the current experiment key-value set in SharedPreferences, along with two timestamps in
 * the same file. It serves that set back as plain, prefixed or overridden maps, or as report
 * parameters. applyExperimentsContainer filters the fetched experiments through ExperimentsFilter,
 * replaces the whole stored set, and records the update time. Because the timestamps share the
 * file, every reader except toString skips their keys explicitly.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.content.SharedPreferences
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.report.ExperimentParam
import com.yandex.passport.internal.report.ReportParam
import duration.Duration

/**
 * Хранит эксперименты в SharedPreferences
 */
class ExperimentsStorage(
    private val clock: TimeProvider,
    private val experimentsPreferences: SharedPreferences,
    private val experimentsFilter: ExperimentsFilter,
) {
    /**
     * @param experimentsOverrides - флаги, которые надо заприорорисеть над значениями из сторейджа
     */
    private fun collectExperiments(
        prefixExperiments: String,
        experimentsOverrides: Map<String, String?>?
    ): Map<String, String> {
        // When overrides is non-null, only stored keys that also appear in it are returned, with
        // the override's value. Override keys that are absent from storage are ignored. For
        // example, stored {a=1, b=2} with overrides {a=3} gives {experiments_a=3}.
        val overridesKeys = experimentsOverrides?.keys
        val map = HashMap<String, String>()

        for ((key, value) in experimentsPreferences.all) {
            // These entries hold Long timestamps written by saveUpdateTime, not experiments.
            if (LAST_UPDATED_TIME == key || LAST_ENQUEUE_TIME == key) {
                continue
            }
            if (overridesKeys != null && !overridesKeys.contains(key)) {
                continue
            }

            if (experimentsOverrides?.containsKey(key) == true) {
                map.putPrefixedValue(prefixExperiments, key, experimentsOverrides[key]) //Заменяем значение в сторедже на значение из оверрайдов
            } else {
                map.putPrefixedValue(prefixExperiments, key, value)
            }
        }
        return map
    }

    /**
     * Reads 0 until replaceExperiments has run.
     */
    val lastUpdatedTime: Long
        get() = Duration(millis = experimentsPreferences.getLong(LAST_UPDATED_TIME, 0)).millis

    /**
     * Reads 0 until saveLastEnqueueTime is called, and reads 0 again after each
     * replaceExperiments, whose clear removes it.
     */
    val lastEnqueueTime: Long
        get() = Duration(millis = experimentsPreferences.getLong(LAST_ENQUEUE_TIME, 0)).millis

    /**
     * собирает параметры экспериментов: key-value, дополнительно значения из оверрайда
     */
    internal fun getExperimentItems(overrides: Map<String, String>?): List<ReportParam> {
        // Filters the same way as collectExperiments, but keys stay unprefixed and values are
        // passed to ExperimentParam as stored.
        val overridesKeys = overrides?.keys
        val items = ArrayList<ReportParam>()

        for ((key, value) in experimentsPreferences.all) {
            if (LAST_UPDATED_TIME == key || LAST_ENQUEUE_TIME == key) {
                continue
            }
            if (overridesKeys != null && !overridesKeys.contains(key)) {
                continue
            }
            //Заменяем значение в сторедже на значение из оверрайдов
            if (overrides?.containsKey(key) == true) {
                items.add(ExperimentParam(key, overrides[key]))
            } else {
                items.add(ExperimentParam(key, value))
            }

        }
        return items
    }

    fun setExperiment(key: String, value: String) {
        experimentsPreferences.edit().putString(key, value).apply()
    }

    internal fun applyExperimentsContainer(experimentsContainer: ExperimentsConfig) {
        // Each filterRestricted call returns a new map, so urlExperiments is reassigned rather
        // than mutated.
        var urlExperiments: Map<String, String> = experimentsContainer.experiments.toMap()

        // Iterates the container's original entries, so every key is checked against its own
        // restrictions even after earlier keys have been dropped.
        for (entry in experimentsContainer.experiments.entries) {
            val expRestrictionList = experimentsContainer.getRestrictionsFor(entry.key)
            urlExperiments =
                experimentsFilter.filterRestricted(expRestrictionList, urlExperiments, entry.key)
        }
        replaceExperiments(urlExperiments)
    }

    private fun replaceExperiments(experiments: Map<String, String>) {
        // clear removes all old experiments and both timestamps in the same edit. The update time
        // is therefore written afterwards, in a separate edit.
        val editor = experimentsPreferences.edit().clear()
        for ((key, value) in experiments) {
            editor.putString(key, value)
        }
        editor.apply()
        saveUpdateTime(LAST_UPDATED_TIME)
    }

    fun saveLastEnqueueTime() {
        saveUpdateTime(LAST_ENQUEUE_TIME)
    }

    private fun saveUpdateTime(key: String) {
        experimentsPreferences.edit()
            .putLong(key, clock.currentTimeMillis())
            .apply()
    }

    /**
     * Returns null when the key is absent. Keys are unprefixed.
     */
    fun getExperiment(key: String): String? {
        return experimentsPreferences.getString(key, null)
    }

    fun getAllExperiments(): Map<String, String> {
        // An empty prefix returns keys as stored; collectExperiments turns every value into a
        // String with toString.
        return collectExperiments("", null)
    }

    fun getPrefixedExperiments(): Map<String, String> {
        return collectExperiments(PREFIX, null)
    }

    fun getExperimentsWithOverrides(overrides: Map<String, String?>): Map<String, String> {
        return collectExperiments(PREFIX, overrides)
    }

    fun getExperimentsWithPairs(vararg overrides: Pair<String, String?>): Map<String, String> {
        // With duplicate keys, the last pair wins, as in mapOf. A null value becomes the text
        // "null" in the result.
        val overridesMap = mapOf(*overrides)
        return getExperimentsWithOverrides(overridesMap)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Unlike the getters, this includes the timestamp entries.
        for ((key, value) in experimentsPreferences.all) {
            if (sb.isNotEmpty()) {
                sb.append(",\n")
            }
            sb.append(key)
            sb.append("=")
            sb.append(value)
        }
        return "{\n$sb\n}"
    }

    private fun MutableMap<String, String>.putPrefixedValue(
        prefix: String,
        key: String,
        value: Any?
    ) {
        this[prefix + key] = value.toString()
    }

    companion object {
        private const val PREFIX = "experiments_"
        private const val LAST_UPDATED_TIME = "__last__updated__time"
        private const val LAST_ENQUEUE_TIME = "__last__enqueue__time"

        fun getPreferences(context: Context): SharedPreferences {
            // This file is separate from experiments_overrides, which ExperimentsOverrides uses.
            return context.getSharedPreferences("experiments", Context.MODE_PRIVATE)
        }
    }
}
